/*
 * Provides the common base for the app's fragments. It takes the host activity in onAttach, gets
 * the API client from it or builds one in onCreate, inflates getLayout(), then binds views and
 * calls initializeUi in that order. It also offers helpers that add fragments on top of the
 * current one with fade animations and optional shared-element transitions, a title holder, and
 * toolbar setup.
 */
package com.bm.nesipetsin.base;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.transition.TransitionInflater;

import butterknife.ButterKnife;

import com.bm.nesipetsin.R;
import com.bm.nesipetsin.contract.BaseListener;
import com.bm.nesipetsin.network.Apis;
import com.bm.nesipetsin.network.AppRetrofit;

import java.util.Objects;

/**
 * This class provides basic functionality shared by the fragments of this application
 *
 * <p>
 * - This is extension of {@link Fragment} implements {@link BaseListener}
 *
 * @see Fragment
 * @see BaseListener
 */

public abstract class ParentFragment extends Fragment implements BaseListener {

    /**
     * Shared with the activity when it has a client; otherwise a fragment-local instance from
     * onCreate.
     */
    protected Apis mApis;
    protected BaseActivity mBaseActivity;
    /**
     * Starts empty; the getter maps a null set later back to "".
     */
    private String fragmentTitle="";

    /**
     * In this method the {@link Apis} reference is taken from {@link BaseActivity},
     * or created here if the activity has none
     *
     * @param savedInstanceState {@link Bundle}
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // onAttach runs before onCreate, so mBaseActivity is normally set here. A locally built
        // client uses the stored backup URL, or "" when the activity has no preferences, and is
        // not handed back to the activity.
        if (mBaseActivity != null && mBaseActivity.getmApis() == null) {
            String backupUrl = "";
            if (mBaseActivity.getmPreference() != null) {
                backupUrl = mBaseActivity.getmPreference().getBackupUrl();
            }
            mApis = new AppRetrofit(mBaseActivity, backupUrl).getApis();
        } else mApis = mBaseActivity != null ? mBaseActivity.getmApis() : null;


    }

    @Override
    public void onAttach(@NonNull Context context) {

        // The cast means every host must be a BaseActivity, otherwise attaching throws
        // ClassCastException.
        mBaseActivity = (BaseActivity) context;
        super.onAttach(context);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflated without attaching, as the fragment manager attaches the returned view itself.
        return inflater.inflate(getLayout(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding comes before initializeUi so the bound views are ready when subclasses set up
        // their UI.
        ButterKnife.bind(this, view);
        initializeUi();
    }

    /**
     * Shorthand overloads that default to the activity's support fragment manager and no shared
     * element.
     */
    public void pushFragment(Fragment fragment, int container, String tag) {
        pushFragment(fragment, container, tag, null, mBaseActivity.getSupportFragmentManager());
    }

    public void pushFragment(Fragment fragment, int container, String tag, View sharedElement) {
        pushFragment(fragment, container, tag, sharedElement, mBaseActivity.getSupportFragmentManager());
    }

        public void pushFragment(Fragment fragment, int container, String tag,
                                  FragmentManager fragmentManager) {
                pushFragment(fragment,container,tag,null,fragmentManager);
        }

    public void pushFragment(Fragment fragment, int container, String tag, View sharedElement,
                                     FragmentManager fragmentManager) {

        if (fragmentManager == null) {
            return;
        }
        try {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out, R.anim.fade_in, R.anim.fade_out);
            // Uses add rather than replace, so the current fragment stays in the container, and
            // the tag also names the back stack entry.
            transaction.add(container, fragment, tag);
            transaction.addToBackStack(tag);
            // Only with a shared element on API 21 or later are transitions set on both fragments
            // and this one hidden. A shared element without a transition name makes requireNonNull
            // throw, which the catch below logs.
            if (sharedElement != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                setSharedElementReturnTransition(TransitionInflater.from(
                        getContext()).inflateTransition(R.transition.image_shared_element_transition));
                setExitTransition(TransitionInflater.from(getContext()).inflateTransition(R.transition.fade_transition));
                fragment.setSharedElementEnterTransition(TransitionInflater.from(
                        requireContext()).inflateTransition(R.transition.image_shared_element_transition));
                fragment.setEnterTransition(TransitionInflater.from(requireContext()).inflateTransition(R.transition.fade_transition));
                transaction.addSharedElement(sharedElement, Objects.requireNonNull(ViewCompat.getTransitionName(sharedElement)));
                transaction.setReorderingAllowed(true);
                transaction.hide(this);
            }
            transaction.commit();
        }catch (Exception ex) {
            // Failures such as committing after the state is saved are only logged, and the
            // transaction is dropped.
            Log.e("PUSHFRAGMENT",String.valueOf(ex.getMessage()));
        }

    }

    public void pushFragment(Fragment current, Fragment next, int container, String tag) {

       pushFragment(current,next,container,tag,null);
    }

    /**
     * Always hides the given current fragment and uses the activity's manager; shared elements get
     * reordering but no transitions, and any exception is silently dropped.
     */
    public void pushFragment(Fragment current, Fragment next, int container, String tag,View sharedElement) {

       try {
          FragmentTransaction transaction = mBaseActivity.getSupportFragmentManager().beginTransaction();
          transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out, R.anim.fade_in, R.anim.fade_out);
          transaction.add(container, next, tag);
          transaction.addToBackStack(tag);
          transaction.hide(current);
          if(sharedElement != null) {
             transaction.setReorderingAllowed(true);
             transaction.addSharedElement(sharedElement, Objects.requireNonNull(ViewCompat.getTransitionName(sharedElement)));
          }
          transaction.commit();
       }catch (Exception ignore) {}

    }

    /**
     * Empty hook for subclasses to override.
     */
    public void onResumedFromBackstack(){}

    public String getFragmentTitle() {
        return fragmentTitle==null?"":fragmentTitle;
    }
    public void setFragmentTitle(String fragmentTitle) {
        this.fragmentTitle = fragmentTitle;
    }

        public void setupToolbar(Toolbar toolbar,String title){
        setupToolbar(toolbar,title,false);
    }
    /**
     * The back icon and its click handler are set only when isCustomer is true; the click goes to
     * the activity's onBackPressed.
     */
    public void setupToolbar(Toolbar toolbar, String title, boolean isCustomer){
        toolbar.setTitle(title);
        if(isCustomer){
            toolbar.setNavigationIcon(R.drawable.back_icon_white);
            toolbar.setNavigationOnClickListener(v -> mBaseActivity.onBackPressed());
        }
    }



}
