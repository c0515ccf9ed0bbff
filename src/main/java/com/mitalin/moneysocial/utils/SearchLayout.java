/*
 * Makes a title bar that turns into a search box. A click, or Enter in the box, either fades the
 * title container out and shows the EditText, or fades the title back in and hides the box. The
 * title container's visibility is the only state that decides which way animateTitle goes. An
 * Enter with a non-empty trimmed keyword goes to OnSearchListener, which can ask for the text to
 * be cleared and search closed. With an Activity context, a default toggle listener opens and
 * closes the soft keyboard along with search.
 */
package com.mitalin.moneysocial.utils;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenrovio.blibrary_wos.text.InputWatcher;
import com.zenrovio.blibrary_wos.utils.display.SoftKeyboardHelper;
import com.zenrovio.blibrary_wos.utils.system.InputUtils;
import com.mitalin.moneysocial.R;

public class SearchLayout extends FrameLayout implements View.OnClickListener
{

    /**
     * Receives the trimmed keyword on Enter; when it is null, Enter only toggles the title.
     */
    private OnSearchListener searchListener;

    private OnToggleListener toggleListener;

    /**
     * While false, clicks are ignored, but Enter in the box still searches.
     */
    private boolean searchEnabled = true;

    @BindView(R.id.et_search)
    EditText mEtSearch;

    @BindView(R.id.fl_search_title_container)
    View mFlSearchTitleContainer;

    /**
     * Null unless the context is an Activity; the click handler checks for that.
     */
    private SoftKeyboardHelper keyboardHelper;


    public SearchLayout(Context context)
    {
        this(context, null);
    }

    public SearchLayout(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public SearchLayout(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init()
    {
        LayoutInflater.from(getContext()).inflate(R.layout.view_search_layout, this);
        // Must run after inflate, because the view ids are looked up in the inflated children.
        ButterKnife.bind(this, this);
        mEtSearch.setOnKeyListener(new OnKeyListener()
        {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event)
            {
                // Enter is always consumed, even when the keyword is empty, so the EditText never
                // gets its default Enter handling. Only the key-down of a press searches.
                if (keyCode == KeyEvent.KEYCODE_ENTER)
                {
                    if (event.getAction() != KeyEvent.ACTION_DOWN)
                    {
                        return true;
                    }
                    // 搜索
                    animateTitle();
                    String keyWord = mEtSearch.getText().toString().trim();
                    if (!TextUtils.isEmpty(keyWord))
                    {
                        if (searchListener != null && searchListener.onSearch(keyWord))
                        {
                            clearSearch();
                        }
                    }
                    return true;
                }
                return false;
            }
        });
        mEtSearch.addTextChangedListener(new InputWatcher.TextChangedListener()
        {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                // setText fires this watcher again, so leading spaces are removed one per pass
                // until none remain: "  ab" becomes " ab" and then "ab".
                if (s.toString().startsWith(" "))
                {
                    mEtSearch.setText(s.subSequence(1, s.length()));
                }
            }
        });

        if (getContext() instanceof Activity)
        {
            keyboardHelper = new SoftKeyboardHelper((Activity) getContext());

            // Calling setOnToggleListener later replaces this listener, and the keyboard handling
            // goes with it.
            setOnToggleListener(new OnToggleListener()
            {
                @Override
                public void onSearchOpened()
                {
                    // toggleKeyboard flips the keyboard's state, so the state is checked first to
                    // avoid hiding a keyboard that is already up.
                    if (!keyboardHelper.isKeyboardShowing())
                    {
                        InputUtils.toggleKeyboard(getContext());
                    }
                }

                @Override
                public void onSearchClosed()
                {
                    if (keyboardHelper.isKeyboardShowing())
                    {
                        InputUtils.toggleKeyboard(getContext());
                    }
                }
            });
        }
        setOnClickListener(this);
    }

    // Fades the title out to show the search box, or fades it back in to hide the search box
    private void animateTitle()
    {
        // The title stays VISIBLE until the fade-out ends, so a second call during that fade
        // starts another fade-out instead of reversing it.
        if (mFlSearchTitleContainer.getVisibility() == VISIBLE)
        {
            ObjectAnimator animator = ObjectAnimator.ofFloat(mFlSearchTitleContainer, "alpha", mFlSearchTitleContainer.getAlpha(), 0f);
            animator.setDuration(240);
            animator.addListener(new Animator.AnimatorListener()
            {
                @Override
                public void onAnimationStart(Animator animator)
                {
                }

                @Override
                public void onAnimationEnd(Animator animator)
                {
                    // Swaps the views only once the title is fully faded, focuses the box, and
                    // then reports open, so a listener sees the box already visible and focused.
                    mFlSearchTitleContainer.clearAnimation();
                    mFlSearchTitleContainer.setVisibility(GONE);
                    mEtSearch.setVisibility(VISIBLE);
                    mEtSearch.requestFocus();
                    if (toggleListener != null)
                    {
                        toggleListener.onSearchOpened();
                    }
                }

                @Override
                public void onAnimationCancel(Animator animator)
                {
                }

                @Override
                public void onAnimationRepeat(Animator animator)
                {
                }
            });
            animator.start();
        }
        else
        {
            ObjectAnimator animator = ObjectAnimator.ofFloat(mFlSearchTitleContainer, "alpha", mFlSearchTitleContainer.getAlpha(), 1f);
            animator.setDuration(240);
            animator.addListener(new Animator.AnimatorListener()
            {
                @Override
                public void onAnimationStart(Animator animator)
                {
                    // When closing, the views swap and onSearchClosed runs at the start, so the
                    // box disappears and the keyboard hides while the title fades in.
                    mFlSearchTitleContainer.setVisibility(VISIBLE);
                    mEtSearch.setVisibility(GONE);
                    if (toggleListener != null)
                    {
                        toggleListener.onSearchClosed();
                    }
                }

                @Override
                public void onAnimationEnd(Animator animator)
                {
                    mFlSearchTitleContainer.clearAnimation();
                }

                @Override
                public void onAnimationCancel(Animator animator)
                {
                }

                @Override
                public void onAnimationRepeat(Animator animator)
                {
                }
            });
            animator.start();
        }
    }


    public void setSearchListener(OnSearchListener searchListener)
    {
        this.searchListener = searchListener;
    }

    public void setOnToggleListener(OnToggleListener toggleListener)
    {
        this.toggleListener = toggleListener;
    }

    /**
     * Disabling while search is open closes it; enabling changes nothing on screen.
     */
    public void setSearchEnable(boolean searchEnable)
    {
        this.searchEnabled = searchEnable;
        if (!searchEnabled && isTitleHidden())
        {
            animateTitle();
        }
    }

    public boolean isSearchEnabled()
    {
        return searchEnabled;
    }

    public boolean isTitleHidden()
    {
        return mFlSearchTitleContainer.getVisibility() != VISIBLE;
    }

    /**
     * Animates only when the requested mode differs from the current one, so setSearchMode(true)
     * does nothing while search is open.
     */
    public void setSearchMode(boolean visible)
    {
        if (visible && !isTitleHidden())
        {
            animateTitle();
        }
        else if (!visible && isTitleHidden())
        {
            animateTitle();
        }
    }

    /**
     * Clears the text before closing, so the box that gets hidden is already empty.
     */
    public void clearSearch()
    {
        mEtSearch.setText("");
        setSearchMode(false);
    }

    @Override
    public void onClick(View v)
    {
        // Clicks do nothing while search is disabled. When search is open and the keyboard is
        // hidden, a click shows the keyboard instead of closing search; without keyboard handling
        // (no Activity context) a click only toggles search.
        if (searchEnabled)
        {
            if (isTitleHidden() && keyboardHelper != null && !keyboardHelper.isKeyboardShowing())
            {
                InputUtils.toggleKeyboard(getContext());
            }
            else
            {
                animateTitle();
            }
        }
    }

    /**
     * onSearchOpened fires when the fade-out ends; onSearchClosed fires when the fade-in starts.
     */
    public interface OnToggleListener
    {
        void onSearchOpened();

        void onSearchClosed();
    }

    public interface OnSearchListener
    {
        /**
         * @return true if need to clear the text and close the search view.
         */
        boolean onSearch(String queryText);
    }
}
