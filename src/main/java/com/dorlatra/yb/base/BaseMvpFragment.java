/*
 * Keeps the host activity from onAttach for openActivity and holds the ButterKnife binding for the
 * view's lifetime. It builds the presenter by reflection on the first getPresenter call.
 * Subclasses supply the layout id and the setup hooks.
 */
package com.dorlatra.yb.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.lang.reflect.ParameterizedType;

/**
 * A fragment with a presenter of type P: inflates getLayoutResId(), binds it with ButterKnife,
 * then runs initInjector, initViews and refreshData.
 */
public abstract class BaseMvpFragment<P> extends Fragment
{
    protected Activity activity;
    protected P presenter;
    private Unbinder unbinder;

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        // The host must be an Activity; any other Context throws ClassCastException.
        activity = (Activity) context;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(getLayoutResId(), container, false);
        // The Unbinder is kept so onDestroyView can release the bound views when the view is
        // dropped while the fragment lives on.
        unbinder = ButterKnife.bind(this, view);
        // The hooks run while still inside onCreateView. The bound views are ready, but getView()
        // still returns null until this method returns.
        initInjector();
        initViews(savedInstanceState);
        refreshData();
        return view;
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Creates the presenter named by the subclass's type argument on first use.
     */
    @SuppressWarnings("unchecked")
    public P getPresenter()
    {
        if (presenter == null)
        {
            try
            {
                // Works only when the concrete class directly extends BaseMvpFragment with a
                // concrete presenter class that has an accessible no-argument constructor. Any
                // failure here, including a superclass that is not parameterised, becomes
                // IllegalStateException.
                presenter = ((Class<P>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0]).newInstance();
            }
            catch (Exception e)
            {
                throw new IllegalStateException(e);
            }
        }
        return presenter;
    }

    protected void openActivity(Class<?> cls)
    {
        openActivity(new Intent(activity, cls));
    }

    protected void openActivity(Intent intent)
    {
        startActivity(intent);
    }

    /**
     * Empty by default. onCreateView calls it once, and subclasses may call it again to reload.
     */
    public void refreshData()
    {
    }

    public abstract void initViews(Bundle savedInstanceState);

    protected abstract void initInjector();

    protected abstract int getLayoutResId();
}
