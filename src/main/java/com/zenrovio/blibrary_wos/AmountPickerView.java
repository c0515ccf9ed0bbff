/*
 * Builds a quantity stepper from three equal-width cells: a decrease button, a numeric text field
 * and an increase button, all sharing the container's background. The buttons go through
 * setAmount, which keeps the value at 1 or more and writes it into the field. A text watcher on
 * the field parses each edit back into the amount field and notifies the optional listener when
 * the value changes.
 */
package com.zenrovio.blibrary_wos;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrovio.blibrary_wos.text.InputWatcher;
import com.orhanobut.logger.Logger;

public class AmountPickerView extends LinearLayout {

    private TextView decreaseView;
    private EditText amountInput;
    private TextView increaseView;

    /**
     * Last value accepted from the buttons or the field; starts at 1 and is never set below 1.
     */
    private int amount = 1;

    public AmountPickerView(Context context) {
        this(context, null);
    }

    public AmountPickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AmountPickerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        decreaseView = new TextView(getContext());
        amountInput = new EditText(getContext());
        increaseView = new TextView(getContext());

        addView(decreaseView);
        addView(amountInput);
        addView(increaseView);

        // Reads the background inflated from attrs at construction and hands the same Drawable
        // instance to every child.
        setBg(getBackground());

        setupButtons();

    }

    private void setBg(Drawable drawable) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setBackgroundDrawable(drawable);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Done on every measure pass so the children's layout params are always 0 width,
        // MATCH_PARENT height and weight 1 before LinearLayout measures them.
        setSize(decreaseView);
        setSize(increaseView);
        setSize(amountInput);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void setSize(View view) {
        // The cast holds because addView in the constructor gave each child LinearLayout params;
        // with width 0 and equal weights, a horizontal layout of 1080px gives each cell 360px.
        LayoutParams lp = (LayoutParams) view.getLayoutParams();
        lp.width = 0;
        lp.height = LayoutParams.MATCH_PARENT;
        lp.weight = 1;
        view.setLayoutParams(lp);
    }

    private void setupButtons() {
        //减按钮
        styleTextView(decreaseView);
        decreaseView.setText("");
        decreaseView.setTextSize(18);
        decreaseView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setAmount(amount - 1);
            }
        });
        //加按钮
        styleTextView(increaseView);
        increaseView.setText("");
        increaseView.setTextSize(18);
        increaseView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setAmount(amount + 1);
            }
        });
        setupAmountInput();
    }

    private void styleTextView(TextView view) {
        view.setClickable(true);
        view.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        view.setTextSize(18);
    }


    private void setupAmountInput() {
        amountInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        amountInput.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        amountInput.setTextSize(18);
        // Called before the watcher is attached, so the initial "1" does not reach the listener.
        setAmount(amount);
        amountInput.addTextChangedListener(new InputWatcher.TextChangedListener() {
            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
                // A change that inserts nothing but leaves text (a deletion) empties the whole
                // field instead of removing one digit.
                if (count < 1 && text.length() > 0) {
                    amountInput.setText("");
                }
                // Empty, non-numeric or out-of-int-range text falls back to 1 while the field
                // keeps what was typed; "0" or "-5" also become 1.
                int input = 1;
                try {
                    input = Integer.parseInt(text.toString());
                    if (input < 1) {
                        input = 1;
                    }
                } catch (NumberFormatException e) {
                    Logger.e(e, "");
                }

                // Keeps the cursor after the last digit, including after the field was cleared
                // above.
                amountInput.setSelection(amountInput.getText().length());
                if (input != amount) {
                    amount = input;
                    if (amountListener != null) {
                        amountListener.onAmountChanged(amount);
                    }
                }
            }
        });
    }

    /**
     * setText fires the watcher synchronously before this.amount is assigned, so the watcher sees
     * a different value and notifies the listener; e.g. amount 3, increase tapped, field becomes
     * "4", watcher stores 4 and reports it.
     */
    public void setAmount(int amount) {
        if (amount < 1) {
            amount = 1;
        }
        amountInput.setText(String.valueOf(amount));
        this.amount = amount;
    }

    /**
     * Parses the current field text rather than returning the stored amount, so text "0" returns 0
     * while amount holds 1, and an empty field returns 1.
     */
    public int getAmount() {
        int amount = 1;
        try {
            amount = Integer.parseInt(amountInput.getText().toString());
        } catch (NumberFormatException e) {
            Logger.e(e, "");
        }

        return amount;
    }

    private OnAmountChangedListener amountListener;

    public void setOnAmountChangedListener(OnAmountChangedListener amountListener) {
        this.amountListener = amountListener;
    }

    public interface OnAmountChangedListener {
        void onAmountChanged(int amount);
    }
}
