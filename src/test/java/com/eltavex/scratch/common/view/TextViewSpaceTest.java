/*
 * Checks that TextViewSpace keeps the text it got from XML attributes and changes only what its
 * layout draws. After setSpacing(2) and a measure pass, getText still returns "ab1". The layout
 * text reads "ab", then a no-break space, then "1", with a single ScaleXSpan starting at index 2,
 * on the inserted space.
 */
package com.eltavex.scratch.common.view;

import android.text.Spanned;
import android.text.style.ScaleXSpan;
import android.util.AttributeSet;
import android.view.View;

import com.zallatro.walk.WithBackend;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

public class TextViewSpaceTest extends WithBackend {

    @Test
    public void textFromTheLayoutStaysAndOnlyTheInsertedGapsShrink() {
        AttributeSet attrs = Robolectric.buildAttributeSet().addAttribute(android.R.attr.text, "ab1").build();
        TextViewSpace view = new TextViewSpace(RuntimeEnvironment.getApplication(), attrs);
        assertEquals("ab1", view.getText().toString());

        view.setSpacing(2);
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        Spanned shown = (Spanned) view.getLayout().getText();
        assertEquals("ab\u00A01", shown.toString());
        ScaleXSpan[] spans = shown.getSpans(0, shown.length(), ScaleXSpan.class);
        assertEquals(1, spans.length);
        assertEquals(2, shown.getSpanStart(spans[0]));
    }
}
