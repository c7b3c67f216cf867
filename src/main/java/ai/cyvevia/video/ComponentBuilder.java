/*
 * Assembles an ActivityComponentImpl from the singleton component, an
 * ActivityRetainedComponentImpl and an Activity. Its nested builders assemble fragment and view
 * components from an ActivityComponentImpl that has already been built. Each fluent setter only
 * stores a reference and returns the same builder; build reads those references when it is called.
 * The fragment and view builders take their parent components from the activity component's own
 * fields rather than being given them separately.
 */
package ai.cyvevia.video;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;

import dagger.hilt.internal.GeneratedComponent;

/**
 * Builder of the activity-level component. The fragment- and view-level builders are the nested
 * Fragments and Views, which ActivityComponentImpl hands out.
 */
public final class ComponentBuilder implements App_HiltComponents$ActivityC$Builder {

    public final SingletonComponentImpl appComponent;

    public final GeneratedComponent generatedComponent;

    public Object extra;

    public Activity activity;

    /**
     * This form leaves extra and activity null until activity() is called.
     */
    public ComponentBuilder(SingletonComponentImpl appComponent, ActivityRetainedComponentImpl generatedComponent) {
        this.appComponent = appComponent;
        this.generatedComponent = generatedComponent;
    }

    // kind 2 keeps the activity component as the parent; otherwise it is held as extra
    public ComponentBuilder(SingletonComponentImpl appComponent, ActivityRetainedComponentImpl retainedComponent,
            ActivityComponentImpl activityComponent, int kind) {
        // Any kind other than 2, such as 0 or a negative value, takes the default branch and keeps
        // the retained component as the parent.
        switch (kind) {
            case 2:
                this.appComponent = appComponent;
                this.generatedComponent = activityComponent;
                return;
            default:
                this.appComponent = appComponent;
                this.generatedComponent = retainedComponent;
                this.extra = activityComponent;
                return;
        }
    }

    @Override
    public ComponentBuilder activity(Activity activity) {
        this.activity = activity;
        return this;
    }

    @Override
    public ActivityComponentImpl build() {
        // Passes whatever activity() last stored, or null if it was never called. Calling build
        // again creates another component from the same inputs.
        return new ActivityComponentImpl(appComponent, (ActivityRetainedComponentImpl) generatedComponent, activity);
    }

    /** Builder of a fragment's component, under its activity's component. */
    public static final class Fragments implements App_HiltComponents$FragmentC$Builder {
        public final ActivityComponentImpl activityComponent;

        public Fragment fragment;

        public Fragments(ActivityComponentImpl activityComponent) {
            this.activityComponent = activityComponent;
        }

        @Override
        public Fragments fragment(Fragment fragment) {
            this.fragment = fragment;
            return this;
        }

        @Override
        public FragmentComponentImpl build() {
            // The singleton and retained components are read from activityComponent at build time,
            // so a fragment component always gets the same parents as its activity component.
            return new FragmentComponentImpl(activityComponent.singletonComponentImpl, activityComponent.retainedComponentImpl, activityComponent);
        }
    }

    /** Builder of a view's component, under its activity's component. */
    public static final class Views implements App_HiltComponents$ViewC$Builder {
        public final ActivityComponentImpl activityComponent;

        public View view;

        public Views(ActivityComponentImpl activityComponent) {
            this.activityComponent = activityComponent;
        }

        @Override
        public Views view(View view) {
            this.view = view;
            return this;
        }

        @Override
        public ViewComponentImpl build() {
            // A view component gets the singleton and activity components, but unlike a fragment
            // component it receives no retained component argument.
            return new ViewComponentImpl(activityComponent.singletonComponentImpl, activityComponent);
        }
    }
}
