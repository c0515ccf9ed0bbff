package com.zenrovio.blibrary_wos.text;

import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

/**
 * Input helpers: a TextWatcher with only onTextChanged to write, amount input, and a password
 * visibility toggle.
 */
public class InputWatcher {

    public static abstract class TextChangedListener implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public abstract void onTextChanged(CharSequence s, int start, int before, int count);

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    /**
     * Makes the field a money amount input: decimal digits, at most two of them after the point.
     */
    public static void attach(final EditText editText) {
        editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        editText.addTextChangedListener(new TextChangedListener() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String text = s.toString();
                int dot = text.indexOf('.');
                if (dot > -1 && text.length() - dot - 1 > 2) {
                    // Re-enters once with the trimmed text, which then passes.
                    text = text.substring(0, dot + 3);
                    editText.setText(text);
                    editText.setSelection(text.length());
                }
            }
        });
    }

    public static void setAmountInput(EditText editText) {
        attach(editText);
    }

    public static void configureInput(EditText editText) {
        attach(editText);
    }

    /**
     * @param visibleIcon shown while the password is readable
     * @param hiddenIcon  shown while the password is masked
     */
    public static PasswordToggle passwordToggle(EditText editText, ImageView toggleButton, Drawable visibleIcon, Drawable hiddenIcon) {
        return new PasswordToggle(editText, toggleButton, visibleIcon, hiddenIcon);
    }

    public static class PasswordToggle {
        private final EditText editText;
        private final ImageView toggleButton;
        private final Drawable visibleIcon;
        private final Drawable hiddenIcon;
        private boolean enabled;
        private int maxLength;
        private boolean visible;

        PasswordToggle(EditText editText, ImageView toggleButton, Drawable visibleIcon, Drawable hiddenIcon) {
            this.editText = editText;
            this.toggleButton = toggleButton;
            this.visibleIcon = visibleIcon;
            this.hiddenIcon = hiddenIcon;
        }

        /**
         * Lets the button switch the password between masked and readable.
         */
        public PasswordToggle enable() {
            enabled = true;
            return this;
        }

        public PasswordToggle maxLength(int maxLength) {
            this.maxLength = maxLength;
            return this;
        }

        /**
         * Masks the password and wires the button. Nothing is changed on the field until here.
         */
        public PasswordToggle attach() {
            if (maxLength > 0) {
                editText.setFilters(new InputFilter[]{new InputLengthFilter(maxLength)});
            }
            show(false);
            if (enabled) {
                toggleButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        show(!visible);
                    }
                });
            }
            return this;
        }

        private void show(boolean visible) {
            this.visible = visible;
            editText.setTransformationMethod(visible ? HideReturnsTransformationMethod.getInstance()
                    : PasswordTransformationMethod.getInstance());
            editText.setSelection(editText.getText().length());
            toggleButton.setImageDrawable(visible ? visibleIcon : hiddenIcon);
        }
    }
}
