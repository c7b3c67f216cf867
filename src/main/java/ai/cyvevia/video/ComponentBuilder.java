package ai.cyvevia.video;

import dagger.hilt.internal.GeneratedComponent;

/**
 * Builder shared by the activity-, fragment- and view-level components.
 */
public final class ComponentBuilder implements App_HiltComponents$ActivityC$Builder, App_HiltComponents$FragmentC$Builder,
        App_HiltComponents$ViewC$Builder {

    public final SingletonComponentImpl appComponent;

    public final GeneratedComponent generatedComponent;

    /**
     * Set only by the four-argument constructor when kind is not 2, where it holds the
     * ActivityComponentImpl. It is typed as Object, so readers must cast it, and it stays null in
     * every other case.
     */
    public Object extra;

    /**
     * This constructor makes the retained component the parent and leaves extra null.
     */
    public ComponentBuilder(SingletonComponentImpl appComponent, ActivityRetainedComponentImpl generatedComponent) {
        this.appComponent = appComponent;
        this.generatedComponent = generatedComponent;
    }

    // kind 2 keeps the activity component as the parent; otherwise it is held as extra
    public ComponentBuilder(SingletonComponentImpl appComponent, ActivityRetainedComponentImpl retainedComponent,
            ActivityComponentImpl activityComponent, int kind) {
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
}
