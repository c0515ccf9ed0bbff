/*
 * Wires SearchLayout's two view fields to views found in its inflated layout and returns an
 * Unbinder that clears them again. bind has to run after the layout is inflated.
 */
package com.mitalin.moneysocial.utils;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.mitalin.moneysocial.R;

public class SearchLayout$$ViewBinder<T extends SearchLayout> implements ViewBinder<T>
{
    @Override
    public Unbinder bind(Finder finder, T target, Object source)
    {
        SearchUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // findRequiredView throws an exception naming the field when the id is not found in the
        // source.
        view = finder.findRequiredView(source, R.id.et_search, "field 'mEtSearch'");
        target.mEtSearch = finder.castView(view, R.id.et_search, "field 'mEtSearch'");
        view = finder.findRequiredView(source, R.id.fl_search_title_container, "field 'mFlSearchTitleContainer'");
        // The container field is typed View, so no cast is needed.
        target.mFlSearchTitleContainer = view;
        return unbinder;
    }

    protected SearchUnbinder<T> createUnbinder(T target)
    {
        return new SearchUnbinder<>(target);
    }

    protected static class SearchUnbinder<T extends SearchLayout> implements Unbinder
    {
        private T target;

        protected SearchUnbinder(T target)
        {
            this.target = target;
        }

        /**
         * Works only once: a second call throws because target is already null.
         */
        @Override
        public final void unbind()
        {
            if (target == null)
            {
                throw new IllegalStateException("Bindings already cleared.");
            }
            unbindViews(target);
            target = null;
        }


        protected void unbindViews(T target)
        {
            target.mEtSearch = null;
            target.mFlSearchTitleContainer = null;
        }
    }
}
