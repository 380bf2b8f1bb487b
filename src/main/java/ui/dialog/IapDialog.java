/*
 * Centered purchase dialog that shows a price beside a struck-through higher price, along with a
 * title and a description. A buy tap is reported to the action listener returned by
 * getActionListener. Both prices exist only in fields set by newInstance; readArguments reads
 * nothing, so nothing restores them.
 */
package ui.dialog;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.music.slideshow.videoeditor.videomaker.R;

import app.base.BaseCenterDialog;

import java.util.Locale;

public class IapDialog extends BaseCenterDialog {

    public String price;
    public String higherPrice;


    public TextView priceView;
    public TextView higherPriceView;
    public TextView descriptionView;
    public TextView titleView;

    public static IapDialog newInstance(
            String price,
            String higherPrice
    ) {
        IapDialog iapDialog = new IapDialog();
        iapDialog.price = price;
        iapDialog.higherPrice = higherPrice;
        return iapDialog;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_iap;
    }

    @Override
    public void readArguments(@NonNull Bundle arguments) {
    }

    /**
     * Forwards to the one-argument overload; the saved state is not used.
     */
    @Override
    public void initViews(
            @NonNull View view,
            @Nullable Bundle savedInstanceState
    ) {
        initViews(view);
    }

    public final void initViews(View view) {
        priceView = view.findViewById(R.id.tv_price);
        higherPriceView = view.findViewById(R.id.tv_higher_price);
        descriptionView = view.findViewById(R.id.tv_description);
        titleView = view.findViewById(R.id.tv_title);

        priceView.setText(price);
        higherPriceView.setText(higherPrice);
        // OR-ing in the strike-through flag keeps every paint flag already set on the view.
        higherPriceView.setPaintFlags(higherPriceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        descriptionView.setText(String.format(Locale.US, "%s %s", getString(R.string.description_iap), getString(R.string.app_name)));
        // The title joins two strings on two lines, while the description joins two strings with a
        // space.
        titleView.setText(String.format(Locale.US, "%s\n%s", getString(R.string.get_premium), getString(R.string.no_more_ads)));
        view.findViewById(R.id.btn_buy_now).setOnClickListener(this::onBuyClick);
        view.findViewById(R.id.btn_cancel).setOnClickListener(this::onCancelClick);
    }

    private void onCancelClick(View view) {
        dismiss();
    }

    private void onBuyClick(View view) {
        // The listener is fetched before dismiss() and called after it; the cancel button only
        // dismisses and never calls onCancel.
        DialogActionListener listener = getActionListener();
        dismiss();
        if (listener != null) {
            listener.onConfirm();
        }
    }
}
