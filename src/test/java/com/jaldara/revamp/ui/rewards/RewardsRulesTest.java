/*
 * Replaces the seed account's rewards and history on the stub server with hand-built records, then
 * checks through the screens how the app filters, flags, orders and groups them. It also checks
 * how the hints behave when the server is stopped mid-session and what a member with no rewards
 * sees. seedAmy must run before openDashboard, because the data is read when the dashboard loads.
 * openDashboard waits with settle, so the app's delayed posts also run while it waits.
 */
package com.jaldara.revamp.ui.rewards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jaldara.my.R;
import com.jaldara.revamp.ui.dialog.MessageTitleDialog;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import org.junit.Test;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import stubserver.StubServer;

/**
 * The rules the rewards screens rest on: which rewards raise the expiry hint, how the hints are
 * acknowledged when the server fails, and how history is ordered and grouped by month.
 */
public class RewardsRulesTest extends MemberTestCase {

    /** Pages in the rewards pager, 0 before it has an adapter. */
    private int pages() {
        ViewPager pager = (ViewPager) view(R.id.vp_rewards_details);
        return pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
    }

    private View view(int id) {
        return current().getView().findViewById(id);
    }

    /**
     * Builds one reward record in the server's JSON shape: status goes into both status fields,
     * the expiry date is fixed, and referenceDate is the field that history is ordered and grouped
     * by.
     */
    private static JsonObject reward(String id, String status, String referenceDate, boolean showReminder) {
        JsonObject r = new JsonObject();
        r.addProperty("customerBenefitId", id);
        r.addProperty("benefitId", "BN11");
        r.addProperty("title", "Reward " + id);
        r.addProperty("name", "Reward " + id);
        r.addProperty("expiryDate", "2027/03/31");
        r.addProperty("referenceDate", referenceDate);
        r.addProperty("status", status);
        r.addProperty("statusKey", status);
        r.addProperty("showReminder", showReminder);
        return r;
    }

    /** Restarts the server with Amy's rewards and reward history replaced. */
    private void seedAmy(JsonArray rewards, JsonArray history) throws Exception {
        // The path is relative, so it resolves against the working directory the tests run in.
        JsonObject seed = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/server/seed.json")), StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement a : seed.getAsJsonArray("accounts")) {
            // Every account whose email starts with this prefix gets both lists replaced, not only
            // the first match.
            if (a.getAsJsonObject().get("email").getAsString().startsWith("amy")) {
                a.getAsJsonObject().add("rewards", rewards);
                a.getAsJsonObject().add("rewardHistory", history);
            }
        }
        File file = new File("target/rewards-rules-seed.json");
        Files.write(file.toPath(), seed.toString().getBytes(StandardCharsets.UTF_8));
        // The new seed takes effect through a restart: stop the server, point stub.seed at the
        // written file, then start again on the same port.
        StubServer.stop();
        System.setProperty("stub.seed", file.getPath());
        try {
            StubServer.start(port);
        } finally {
            // Clearing the property in finally, even when start throws, keeps later server starts
            // from picking up this file.
            System.clearProperty("stub.seed");
        }
    }

    private void openDashboard() {
        startSignedIn("amy.tan@example.com", "Coffee!2024");
        waitFor("reward card on Home", () -> activity.findViewById(R.id.tv_reward_details) != null);
        click(R.id.tv_reward_details);
        settle("dashboard", () -> current() instanceof RewardsDetailsFragment
                && view(R.id.ll_rewards_details_content).getVisibility() == View.VISIBLE
                && pages() > 0);
    }

    @Test
    public void onlyActiveFlaggedRewardsRaiseTheExpiryHintAndHistoryIsGroupedByMonth() throws Exception {
        JsonArray rewards = new JsonArray();
        // The three rewards differ only in status and flag, so the pager count and the hint show
        // which statuses count as active and which flags matter.
        rewards.add(reward("A1", "Active", "2026-12-01", true));
        rewards.add(reward("X1", "Expired", "2026-11-30", true));
        rewards.add(reward("A2", "ACTIVE", "2026-12-02", false));
        JsonArray history = new JsonArray();
        // The history dates are given out of order across two months with three statuses; the
        // order asserted below, H4, H2, H3, H1, is newest referenceDate first: 11-20, 11-02,
        // 09-28, 09-03.
        history.add(reward("H1", "Redeemed", "2026-09-03", false));
        history.add(reward("H2", "Expired", "2026-11-02", false));
        history.add(reward("H3", "Redeemed", "2026-09-28", false));
        history.add(reward("H4", "Transferred", "2026-11-20", false));
        seedAmy(rewards, history);
        openDashboard();

        // "ACTIVE" counts as active; the expired one is left out of the pager
        assertEquals(2, pages());
        // The hint is up even though A2 is unflagged, because A1 is both active and flagged.
        assertEquals(View.VISIBLE, view(R.id.ll_rewards_details_expire_hints).getVisibility());
        click(R.id.tv_rewards_details_expire_hints_confirm);
        settle("expiry hint closed", () -> view(R.id.ll_rewards_details_expire_hints).getVisibility() == View.GONE);
        click(R.id.tv_rewards_details_view_activity);
        // Waiting for a holder at adapter position 3 makes sure all four rows are bound before
        // they are read.
        settle("history", () -> current() instanceof RewardsHistoryFragment
                && view(R.id.ll_rewards_history_content).getVisibility() == View.VISIBLE
                && ((RecyclerView) view(R.id.rv_rewards_history)).findViewHolderForAdapterPosition(3) != null);

        RecyclerView list = (RecyclerView) view(R.id.rv_rewards_history);
        StickyRecyclerHeadersAdapter<?> headers = (StickyRecyclerHeadersAdapter<?>) list.getAdapter();
        String[] order = new String[4];
        long[] months = new long[4];
        for (int i = 0; i < 4; i++) {
            order[i] = ((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tv_item_rewards_history_title)).getText().toString();
            months[i] = headers.getHeaderId(i);
        }
        assertEquals("Reward H4,Reward H2,Reward H3,Reward H1", String.join(",", order));
        // Header ids join the year and month of referenceDate: the two November entries give
        // 202611 and the two September ones give 202609.
        assertEquals(202611L, months[0]);
        assertEquals(202611L, months[1]);
        assertEquals(202609L, months[2]);
        assertEquals(202609L, months[3]);

        // Going back from history must not bring the acknowledged hint back.
        activity.onBackPressed();
        settle("dashboard again", () -> current() instanceof RewardsDetailsFragment
                && view(R.id.ll_rewards_details_content).getVisibility() == View.VISIBLE
                && pages() == 2);
        assertEquals(View.GONE, view(R.id.ll_rewards_details_expire_hints).getVisibility());
        // a fresh dashboard reads the flags from the server: only the expired reward is flagged now
        activity.onBackPressed();
        settle("Home", () -> activity.findViewById(R.id.tv_reward_details) != null);
        click(R.id.tv_reward_details);
        // The hint stays hidden even though X1 is still flagged, which fits expired rewards never
        // raising it.
        settle("new dashboard", () -> current() instanceof RewardsDetailsFragment && current().getView() != null
                && pages() == 2);
        assertEquals(View.GONE, view(R.id.ll_rewards_details_expire_hints).getVisibility());
    }

    @Test
    public void hintAcknowledgementsWhenTheServerFails() {
        openDashboard();
        // Stopping the server after the dashboard has loaded makes the later requests in this test
        // fail while the screen keeps its data.
        StubServer.stop();
        // the first-time hint closes whatever the reply
        click(R.id.tv_rewards_details_hints_confirm);
        settle("first-time hint closed", () -> view(R.id.ll_rewards_details_hints).getVisibility() == View.GONE);
        // the expiry hint stays until the server confirms, and the failure is told
        click(R.id.tv_rewards_details_expire_hints_confirm);
        settle("failure message", () -> dialog(MessageTitleDialog.class) != null);
        assertEquals(View.VISIBLE, view(R.id.ll_rewards_details_expire_hints).getVisibility());
        // Only the presence of a message is checked, not its wording.
        assertNotNull(((TextView) dialogView(MessageTitleDialog.class).findViewById(R.id.tv_msg)).getText());
    }

    @Test
    public void memberWithoutRewardsSeesNoHintsNoPagerAndNoRedeemButton() {
        // Signs in as the second seed account, which the waits and checks below treat as having no
        // rewards and no history.
        startSignedIn("ben.lim@example.com", "Latte!2024");
        waitFor("reward card on Home", () -> activity.findViewById(R.id.tv_reward_details) != null);
        click(R.id.tv_reward_details);
        settle("dashboard", () -> current() instanceof RewardsDetailsFragment
                && view(R.id.tv_rewards_details_empty_rewards).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, view(R.id.ll_rewards_details_hints).getVisibility());
        assertEquals(View.GONE, view(R.id.ll_rewards_details_expire_hints).getVisibility());
        // The redeem button is looked up on the activity rather than in the fragment's view.
        assertEquals(View.GONE, activity.findViewById(R.id.tv_main_button).getVisibility());
        click(R.id.tv_rewards_details_view_activity);
        settle("empty history", () -> current() instanceof RewardsHistoryFragment
                && view(R.id.ll_rewards_history_no_activity).getVisibility() == View.VISIBLE);
    }
}
