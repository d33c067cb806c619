/*
 * Tests the pay-in-store screen opened from the wallet's main button. Native graphics mode makes
 * the barcode bitmap hold real pixels, which ZXing's PDF417 reader decodes. The first test checks
 * the barcode, the secure window flag and full brightness, then switches cards through the card
 * list. It moves money on the server while the screen is open, checks that Back refreshes the
 * wallet and clears the flag, and checks Home again after the activity is re-created. The second
 * test checks that stored brightness stays as set when the brightness mode cannot be read.
 */
package com.jaldara.revamp.ui.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.provider.Settings;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.pdf417.PDF417Reader;
import com.jaldara.my.R;
import com.jaldara.revamp.GlobalClass;
import com.jaldara.revamp.item.CardTransferItem;
import com.jaldara.revamp.net.WebServiceModel;
import com.jaldara.revamp.ui.dialog.CardListDialog;
import com.jaldara.revamp.ui.home.HomeFragment;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

/** Pay in store from the wallet's main button. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PayPopupTest extends PayTestCase {

    @Test
    public void payInStoreShowsBarcodeSwitchesCardsAndBackRefreshes() throws Exception {
        // the user has let the app change the brightness
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_SETTINGS);
        signInToPay();
        click(R.id.tv_main_button);
        waitFor("pay in store", () -> current() instanceof PayPopupFragment
                && ((ViewPager) activity.findViewById(R.id.vp_reward)).getAdapter() != null);

        assertEquals("7001000000000001", barcodeText());
        // The pager on this screen holds two pages.
        assertEquals(2, ((ViewPager) activity.findViewById(R.id.vp_reward)).getAdapter().getCount());
        // FLAG_SECURE is set while the barcode is shown, and is cleared again after Back.
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0);
        assertEquals(255, Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS));

        click(R.id.et_pay_popup_card);
        waitFor("card list", () -> activity.getSupportFragmentManager().findFragmentByTag("dialog") instanceof CardListDialog);
        // The card list dialog is found by the "dialog" tag it was shown under.
        RecyclerView list = ((CardListDialog) activity.getSupportFragmentManager().findFragmentByTag("dialog"))
                .getDialog().findViewById(R.id.rv_list);
        // A RecyclerView creates no child views until it is measured and laid out, so getChildAt
        // would return null without these two calls.
        list.measure(0, 0);
        list.layout(0, 0, 720, 1280);
        // The second child is the second card; choosing it redraws the barcode with its number.
        list.getChildAt(1).performClick();
        waitFor("second card", () -> "7001000000000002".equals(barcodeText()));

        // the balance changes on the server while the barcode is shown; Back refreshes it first
        CardTransferItem item = new CardTransferItem();
        item.setSourceCardNumber("7001000000000001");
        item.setTargetCardNumber("7001000000000002");
        item.setAmount(10);
        // The callback may run after the request returns, so an AtomicBoolean carries its success
        // to the wait.
        AtomicBoolean moved = new AtomicBoolean();
        WebServiceModel.getInstance(activity).requestGetCardTransferResultContributors(item, e -> moved.set(e.isSuccess()));
        waitFor("server transfer", moved::get);
        activity.onBackPressed();
        waitFor("wallet", () -> current() instanceof PayFragment && current().getView() != null);
        assertTrue(((TextView) activity.findViewById(R.id.tv_first_card_balance)).getText().toString().contains("75.50"));
        assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE);

        // the device turns: Home's button on the re-created screen still offers the card used to pay
        controller.recreate();
        activity = controller.get();
        activity.bottomBarClicked(GlobalClass.MainBottomBarType.HOME);
        waitFor("home", () -> current() instanceof HomeFragment && current().isResumed());
        // On the re-created Home screen, the main button still names the card's balance, RM75.50.
        assertTrue(((TextView) activity.findViewById(R.id.tv_main_button)).getText().toString().contains("RM75.50"));
    }

    @Test
    public void leavingPayInStoreKeepsBrightnessWhenModeUnreadable() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_SETTINGS);
        signInToPay();
        // A known brightness of 120 is stored before the screen raises it.
        Settings.System.putInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 120);
        // a brightness mode that does not read as a number
        Settings.System.putString(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, "x");
        click(R.id.tv_main_button);
        waitFor("pay in store", () -> current() instanceof PayPopupFragment
                && ((ViewPager) activity.findViewById(R.id.vp_reward)).getAdapter() != null);
        activity.onBackPressed();
        waitFor("wallet", () -> current() instanceof PayFragment && current().getView() != null);
        // Default -1 makes a missing value fail the comparison instead of throwing.
        assertEquals(120, Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, -1));
    }

    /**
     * Reads the ARGB pixels of the drawn barcode and decodes them as PDF417 with a hybrid
     * binarizer. decode throws if no barcode is found.
     */
    private String barcodeText() throws Exception {
        Bitmap bitmap = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.iv_bar_code)).getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        return new PDF417Reader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
    }
}
