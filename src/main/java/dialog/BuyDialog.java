/*
 * Dialog with one buy button. The button dismisses the dialog and then calls the listener given to
 * setOnBuyListener.
 */
package dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;

import click.ClickUtil;
import databinding.DialogBuyBinding;

public class BuyDialog extends Dialog {
    public interface OnBuyListener {
        void onBuy();
    }

    private OnBuyListener onBuyListener;

    public BuyDialog(Context context) {
        super(context);
        DialogBuyBinding vb = DialogBuyBinding.inflate(LayoutInflater.from(context));
        setContentView(vb.getRoot());
        ClickUtil.setOnClick(vb.btnBuy, v -> {
            dismiss();
            // There is no null check, so setOnBuyListener must be called before the button can be
            // pressed.
            onBuyListener.onBuy();
        });
    }

    public void setOnBuyListener(OnBuyListener onBuyListener) {
        this.onBuyListener = onBuyListener;
    }
}
