/*
 * Runs each rewards screen reached from the dashboard against the seed account's server data and
 * checks what it shows. Every test starts with openDashboard, which signs in from Home, taps the
 * reward card and waits until the content is visible and the pager has pages. The view and text
 * helpers then read from the current fragment's view, so they are called only after a wait has
 * confirmed that the fragment is up.
 */
package com.jaldara.revamp.ui.rewards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.jaldara.my.R;

import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import org.junit.Test;

/**
 * The rewards jobs as a signed-in member runs them from Home: the dashboard with its hints and
 * reward pages, benefits, history and campaigns.
 */
public class RewardsJobsTest extends MemberTestCase {

    private void openDashboard() {
        startSignedIn("amy.tan@example.com", "Coffee!2024");
        waitFor("reward card on Home", () -> activity.findViewById(R.id.tv_reward_details) != null);
        click(R.id.tv_reward_details);
        // Waiting on pages() as well as on the visible content keeps the tests from reading the
        // pager before its adapter is set.
        waitFor("dashboard", () -> current() instanceof RewardsDetailsFragment
                && view(R.id.ll_rewards_details_content).getVisibility() == View.VISIBLE
                && pages() > 0);
    }

    /** Pages in the rewards pager, 0 before it has an adapter. */
    private int pages() {
        ViewPager pager = (ViewPager) view(R.id.vp_rewards_details);
        return pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
    }

    private View view(int id) {
        // Looks only inside the current fragment, so views in dialogs or in the activity are not
        // found, and it throws if that fragment has no view yet.
        return current().getView().findViewById(id);
    }

    private String text(int id) {
        // Fails with an exception rather than an assertion message if the id is missing or does
        // not belong to a text view.
        return ((TextView) view(id)).getText().toString();
    }

    @Test
    public void dashboardShowsStarsRewardsAndAcknowledgesHints() {
        openDashboard();
        assertEquals("86.00", text(R.id.tv_rewards_details_current_rewards));
        // The target text carries a trailing space, and current plus needed adds up to it: 86.00 +
        // 14.00 = 100.
        assertEquals("100 ", text(R.id.tv_rewards_details_total_rewards));
        assertEquals("14.00 ", text(R.id.tv_rewards_details_need_rewards));
        ViewPager pager = (ViewPager) view(R.id.vp_rewards_details);
        assertEquals(2, pager.getAdapter().getCount());

        // first-time hint (profile reminder) and expiry hint (reward CB9001 flagged) are both up
        assertEquals(View.VISIBLE, view(R.id.ll_rewards_details_hints).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.ll_rewards_details_expire_hints).getVisibility());
        // The hints are closed one at a time, and each wait confirms that its own panel went GONE
        // before the next tap.
        click(R.id.tv_rewards_details_hints_confirm);
        waitFor("first-time hint closed", () -> view(R.id.ll_rewards_details_hints).getVisibility() == View.GONE);
        click(R.id.tv_rewards_details_expire_hints_confirm);
        waitFor("expiry hint closed", () -> view(R.id.ll_rewards_details_expire_hints).getVisibility() == View.GONE);

        // Taps the first page view the pager has created, which opens that reward's detail screen.
        pager.getChildAt(0).findViewById(R.id.ll_item_rewards_bg).performClick();
        waitFor("reward detail", () -> current() instanceof RewardsItemDetailsFragment);
        assertEquals("Free drink", text(R.id.tv_name));
        assertTrue(text(R.id.tv_expire_date).contains("2027/03/31"));
    }

    @Test
    public void benefitsShowTheTierPageWithTheBenefitRows() {
        openDashboard();
        click(R.id.ll_benefits);
        waitFor("benefits", () -> current() instanceof BenefitsFragment
                && ((ViewPager) view(R.id.vp_benefits)).getAdapter() != null);
        // The tier pages are child fragments of the benefits screen, and this wait makes sure the
        // first one exists before index 0 is read.
        waitFor("first tier page", () -> current().getChildFragmentManager().getFragments().size() > 0);
        BenefitsDetailsFragment page = (BenefitsDetailsFragment) current().getChildFragmentManager().getFragments().get(0);
        ViewGroup rows = page.getView().findViewById(R.id.ll_benefits_details_item);
        assertEquals(4, rows.getChildCount());
        assertEquals("Welcome drink", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_item_benefits)).getText().toString());
    }

    @Test
    public void historyListsPastRewardsUnderMonthHeadersAndOpensDetail() {
        openDashboard();
        click(R.id.tv_rewards_details_view_activity);
        waitFor("history", () -> current() instanceof RewardsHistoryFragment
                && ((RecyclerView) view(R.id.rv_rewards_history)).getChildCount() > 0);
        RecyclerView list = (RecyclerView) view(R.id.rv_rewards_history);
        assertEquals(1, list.getAdapter().getItemCount());
        // A header id joins year and month into one number, so the entry redeemed on 2026/10/14
        // falls under 202610.
        assertEquals(202610L, ((StickyRecyclerHeadersAdapter<?>) list.getAdapter()).getHeaderId(0));
        View row = list.getChildAt(0);
        assertEquals("Redeemed on 2026/10/14", ((TextView) row.findViewById(R.id.tv_item_rewards_history_status)).getText().toString());
        // Tapping the row's background opens a detail screen that repeats the same status text.
        row.findViewById(R.id.ll_item_rewards_history_bg).performClick();
        waitFor("history detail", () -> current() instanceof RewardsHistoryDetailsFragment);
        assertEquals("Redeemed on 2026/10/14", text(R.id.tv_rewards_history_details_status));
    }

    @Test
    public void campaignsListTheMemberCampaigns() {
        openDashboard();
        click(R.id.tv_rewards_details_reward_list);
        waitFor("campaigns", () -> current() instanceof RewardsCampaignFragment
                && ((RecyclerView) view(R.id.rv_rewards_campaign)).getChildCount() > 0);
        RecyclerView list = (RecyclerView) view(R.id.rv_rewards_campaign);
        assertEquals(2, list.getAdapter().getItemCount());
        // With items present, the empty-state panel stays hidden.
        assertEquals(View.GONE, view(R.id.ll_rewards_campaign_no_activity).getVisibility());
        assertEquals("HOLIDAY STAMPS", ((TextView) list.getChildAt(0).findViewById(R.id.tv_reward_campaign_name)).getText().toString());
    }

    /**
     * Sharing: the dashboard hides its share link, and the link's handler builds the list of
     * active rewards but opens nothing, so the transfer screens are not reachable from the app.
     */
    @Test
    public void shareLinkIsHiddenAndLeadsNowhere() {
        openDashboard();
        assertEquals(View.GONE, view(R.id.tv_rewards_details_share_rewards).getVisibility());
        Fragment dashboard = current();
        // performClick fires the listener even though the view is GONE, so this reaches the
        // handler directly.
        view(R.id.tv_rewards_details_share_rewards).performClick();
        // Gives the tap one pass through waitFor before the current screen is compared.
        waitFor("share tap handled", () -> true);
        // The same fragment instance is still current, so the tap opened no screen.
        assertSame(dashboard, current());
    }
}
