/*
 * Builds two dialogs on one shared header layout. The first starts a Google Play purchase for the
 * first listed product. The second is shown after a purchase and restarts the calling activity.
 * Both are static helpers that take the activity as the dialog's context, so callers need no
 * instance.
 */
package com.lorralor;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.SkuDetails;
import com.bumptech.glide.Glide;

import java.util.List;

class Premium {

    /**
     * The list must hold at least one entry, since tapping the buy button reads index 0 and an
     * empty list throws IndexOutOfBoundsException at that moment.
     */
    static void showDialogBuyApp(Activity act, final BillingClient billingClient, final List<SkuDetails> skuDetails) {
        final Dialog dialog = new Dialog(act);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_header_buy_app);
        dialog.findViewById(R.id.title).setSelected(true);
        dialog.findViewById(R.id.subTitle).setSelected(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(true);
        dialog.findViewById(R.id.beli).setOnClickListener(v -> {
            // The dialog is closed before the billing flow opens, so the Play purchase screen is
            // not left behind it.
            dialog.dismiss();
            BillingFlowParams params = BillingFlowParams.newBuilder()
                    .setSkuDetails(skuDetails.get(0))
                    .build();
            billingClient.launchBillingFlow(act, params);
        });
        dialog.show();
    }

    /**
     * Reuses the buy layout and overwrites its image, texts and button label. It cannot be
     * cancelled, so the user must press the button, which finishes the activity and starts it
     * again from its own launch intent.
     */
    @SuppressLint("SetTextI18n")
    static void showDialogThanks(Activity act) {
        final Dialog dialog = new Dialog(act);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_header_buy_app);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        AppCompatImageView image = dialog.findViewById(R.id.image);
        AppCompatTextView title = dialog.findViewById(R.id.title);
        AppCompatTextView subTitle = dialog.findViewById(R.id.subTitle);
        AppCompatButton beli = dialog.findViewById(R.id.beli);
        Glide.with(act).load(R.drawable.thanks).into(image);
        title.setSelected(true);
        subTitle.setSelected(true);
        title.setText("Thank You");
        subTitle.setText("Have Fun \u263A");
        beli.setText(android.R.string.ok);
        beli.setOnClickListener(v -> {
            dialog.dismiss();
            act.finish();
            act.startActivity(act.getIntent());
        });
        dialog.show();
    }
}
