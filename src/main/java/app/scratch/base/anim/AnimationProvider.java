/*
 * Supplies, as an array, the animators to run for a given view.
 */
package app.scratch.base.anim;

import android.animation.Animator;
import android.view.View;

public interface AnimationProvider {
    Animator[] createAnimators(View view);
}
