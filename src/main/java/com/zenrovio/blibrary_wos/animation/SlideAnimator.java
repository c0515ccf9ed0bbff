/*
 * Slides a view in and out by animating either its bottom margin or its bottom padding, between
 * its original value and minus its measured height plus that original. A Builder is the only way
 * to create one: it sets the starting shown state and the mode, and build() records the original
 * margin and padding and arranges for a view that starts hidden to be pushed out after its first
 * layout. show, hide and toggle all go through animateBetween, which sets the showing flag from
 * the direction of the run and restarts the one shared 260 ms animator.
 */
package com.zenrovio.blibrary_wos.animation;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

public class SlideAnimator
{
    private ValueAnimator animator;
    private View view;
    private ViewGroup.MarginLayoutParams layoutParams;
    private boolean showing;
    private boolean marginMode;
    private int originalMargin;
    private int originalPadding;

    private SlideAnimator( View view )
    {
        this.view = view;
        // The view must already carry margin layout params; margin mode and the initial hide both
        // write through this object.
        this.layoutParams = ( ViewGroup.MarginLayoutParams ) this.view.getLayoutParams( );

        setupAnimator( );
    }

    private void saveOriginalValues( )
    {
        // An unmeasured view that is not visible is made visible so that layout gives it a height
        // for the hide offset.
        if ( view.getMeasuredHeight( ) <= 0 )
        {
            if ( view.getVisibility( ) != View.VISIBLE )
                view.setVisibility( View.VISIBLE );
        }

        // The listener fires on a later layout pass, after the originals below have been recorded.
        hideAfterLayout( );
        originalMargin = layoutParams.bottomMargin;
        originalPadding = view.getPaddingBottom( );

    }

    private void setupAnimator( )
    {
        // animateBetween sets the start and end for each run; the update listener writes every
        // animated value to the margin or the padding, depending on marginMode.
        this.animator = ValueAnimator.ofInt( 0, 0 );
        this.animator.addUpdateListener( new ValueAnimator.AnimatorUpdateListener( ) {
            @Override
            public void onAnimationUpdate( ValueAnimator animation )
            {
                int val = ( ( Integer ) animation.getAnimatedValue( ) ).intValue( );

                if ( marginMode )
                {
                    ViewGroup.MarginLayoutParams layoutParams = ( ViewGroup.MarginLayoutParams ) view.getLayoutParams( );
                    layoutParams.bottomMargin = val;
                    view.setLayoutParams( layoutParams );
                }
                else
                {
                    view.setPadding( view.getPaddingLeft( ), view.getPaddingTop( ), view.getPaddingRight( ),
                            val );
                }
            }
        } );
        this.animator.setDuration( 260 );
        this.animator.setTarget( this.view );
    }

    public void animateBetween( int start, int end )
    {
        // A rising value means sliding into view. Hiding a view 120 tall with a margin of 16 runs
        // from 16 to -136, so showing becomes false.
        showing = start < end;

        animator.setIntValues( start, end );
        animator.start( );
    }

    public void show( )
    {
        // Does nothing when already showing, so repeated calls do not restart the slide.
        if ( !showing )
        {
            if ( marginMode )
            {
                animateBetween( layoutParams.bottomMargin, originalMargin );
            }
            else
            {
                animateBetween( view.getPaddingBottom( ), originalPadding );
            }
        }
    }

    public void hide( )
    {
        if ( showing )
        {
            if ( marginMode )
                animateBetween( layoutParams.bottomMargin, -view.getMeasuredHeight( ) - originalMargin );
            else
                animateBetween( view.getPaddingBottom( ), -view.getMeasuredHeight( ) - originalPadding );
        }
    }

    public void toggle( )
    {
        if ( showing )
            hide( );
        else
            show( );
    }

    public boolean isShowing( )
    {
        return showing;
    }

    public static class Builder
    {
        private final SlideAnimator animator;

        public Builder( View view )
        {
            this.animator = new SlideAnimator( view );
        }

        public Builder addUpdateListener( ValueAnimator.AnimatorUpdateListener listener )
        {
            this.animator.addUpdateListener( listener );
            return this;
        }

        public Builder addListener( Animator.AnimatorListener listener )
        {
            this.animator.addListener( listener );
            return this;
        }

        public Builder setShowing( int showing )
        {
            // Only View.VISIBLE counts as shown; any other value starts the view hidden.
            this.animator.showing = showing == View.VISIBLE;
            return this;
        }

        public Builder setMarginMode( int marginMode )
        {
            // Margin mode is on only when View.VISIBLE is passed; any other value animates the
            // bottom padding.
            this.animator.marginMode = marginMode == View.VISIBLE;
            return this;
        }

        public SlideAnimator build( )
        {
            // Records the originals and schedules the initial hide; the scheduled listener reads
            // showing and marginMode when it fires.
            animator.saveOriginalValues( );
            return animator;
        }

    }

    public void addUpdateListener( ValueAnimator.AnimatorUpdateListener listener )
    {
        this.animator.addUpdateListener( listener );
    }

    public void addListener( Animator.AnimatorListener listener )
    {
        this.animator.addListener( listener );
    }

    // Once the view is measured, pushes it out by its own height if it starts hidden
    public void hideAfterLayout( )
    {
        view.getViewTreeObserver( ).addOnGlobalLayoutListener( new ViewTreeObserver.OnGlobalLayoutListener( ) {
            @Override
            public void onGlobalLayout( )
            {
                // The listener is removed first, so the initial hide happens only on the first
                // layout pass.
                view.getViewTreeObserver( ).removeGlobalOnLayoutListener( this );

                if ( !showing )
                {
                    if ( marginMode )
                    {
                        // With margin 16 and height 120, this sets -136, the same end value that
                        // hide animates to.
                        layoutParams.bottomMargin = -originalMargin - view.getMeasuredHeight( );
                        view.setLayoutParams( layoutParams );
                    }
                    else
                    {
                        view.setPadding( view.getPaddingLeft( ), view.getPaddingTop( ), view.getPaddingRight( ),
                                -originalPadding - view.getMeasuredHeight( ) );
                    }

                }
            }
        } );
    }
}
