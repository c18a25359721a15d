package b.t.a;

import android.graphics.Rect;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import b.h.j.a0;
import b.h.j.l;
import b.h.j.q;

/**
 * Handler for the pager's insets. Every child is offered the same insets, and the pager passes on
 * only the smallest amount left on each side across all children.
 */
public class b_2 implements l {

    public final ViewPager b_4;

    /**
     * Scratch rect kept in a field and reused on every call, so no new Rect is allocated per
     * dispatch.
     */
    public final Rect a;

    public b_2(final ViewPager pager) {
        this.b_4 = pager;
        this.a = new Rect();
    }

    @Override
    public a0 a(final View v, final a0 insets) {
        // Let the pager itself consume the insets first
        final a0 consumingInsets = q.y(v, insets);
        if (consumingInsets.f()) {
            return consumingInsets;
        }

        final Rect insetsRect = this.a;
        insetsRect.left = consumingInsets.b();
        insetsRect.top = consumingInsets.d();
        insetsRect.right = consumingInsets.c();
        insetsRect.bottom = consumingInsets.a();

        // Dispatch to every child and keep the smallest insets that remain
        for (int i = 0, z = this.b_4.getChildCount(); i < z; i++) {
            final View child = this.b_4.getChildAt(i);
            // Each child gets consumingInsets, not the previous sibling's result, so one child's
            // consumption never changes what the next child sees.
            final a0 childInsets = q.e(child, consumingInsets);
            insetsRect.left = Math.min(childInsets.b(), insetsRect.left);
            insetsRect.top = Math.min(childInsets.d(), insetsRect.top);
            insetsRect.right = Math.min(childInsets.c(), insetsRect.right);
            insetsRect.bottom = Math.min(childInsets.a(), insetsRect.bottom);
        }

        // With no children the rect still holds the incoming values, so those are passed on
        // unchanged.
        return consumingInsets.g(
                insetsRect.left,
                insetsRect.top,
                insetsRect.right,
                insetsRect.bottom
        );
    }
}
