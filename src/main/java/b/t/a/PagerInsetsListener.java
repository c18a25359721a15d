/*
 * Window insets listener for a ViewPager, so that every page, and not only the first one to
 * consume them, receives the system window insets. Install it with
 * ViewCompat.setOnApplyWindowInsetsListener on the same pager passed to the constructor. It runs
 * the pager's own handling first, then dispatches to each child, and returns insets cut down to
 * what no child used.
 */
package b.t.a;

import android.graphics.Rect;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

/**
 * Handler for the pager's insets. Every child is offered the same insets, and the pager passes on
 * only the smallest amount left on each side across all children.
 */
public class PagerInsetsListener implements OnApplyWindowInsetsListener {

    /**
     * Must be the view this listener is set on; its children are read afresh on every dispatch, so
     * pages added later are included.
     */
    public final ViewPager pager;

    /**
     * Scratch rect kept in a field and reused on every call, so no new Rect is allocated per
     * dispatch.
     */
    public final Rect tempRect;

    public PagerInsetsListener(final ViewPager pager) {
        this.pager = pager;
        this.tempRect = new Rect();
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(final View v, final WindowInsetsCompat insets) {
        // Let the pager itself consume the insets first
        final WindowInsetsCompat consumingInsets = ViewCompat.onApplyWindowInsets(v, insets);
        // Fully consumed insets are returned unchanged and no child is visited; the tests rely on
        // WindowInsetsCompat.CONSUMED coming back as the same instance.
        if (consumingInsets.isConsumed()) {
            return consumingInsets;
        }

        // Seeded with what the pager left, so the minimum below can only shrink each side, never
        // grow it past that.
        final Rect insetsRect = this.tempRect;
        insetsRect.left = consumingInsets.getSystemWindowInsetLeft();
        insetsRect.top = consumingInsets.getSystemWindowInsetTop();
        insetsRect.right = consumingInsets.getSystemWindowInsetRight();
        insetsRect.bottom = consumingInsets.getSystemWindowInsetBottom();

        // Dispatch to every child and keep the smallest insets that remain
        for (int i = 0, count = this.pager.getChildCount(); i < count; i++) {
            final View child = this.pager.getChildAt(i);
            // Each child gets consumingInsets, not the previous sibling's result, so one child's
            // consumption never changes what the next child sees.
            final WindowInsetsCompat childInsets = ViewCompat.dispatchApplyWindowInsets(child, consumingInsets);
            // Incoming (20,30,40,50) with one child leaving (10,30,35,50) and another leaving
            // (20,25,40,30) gives (10,25,35,30).
            insetsRect.left = Math.min(childInsets.getSystemWindowInsetLeft(), insetsRect.left);
            insetsRect.top = Math.min(childInsets.getSystemWindowInsetTop(), insetsRect.top);
            insetsRect.right = Math.min(childInsets.getSystemWindowInsetRight(), insetsRect.right);
            insetsRect.bottom = Math.min(childInsets.getSystemWindowInsetBottom(), insetsRect.bottom);
        }

        // With no children the rect still holds the incoming values, so those are passed on
        // unchanged.
        return consumingInsets.replaceSystemWindowInsets(
                insetsRect.left,
                insetsRect.top,
                insetsRect.right,
                insetsRect.bottom
        );
    }
}
