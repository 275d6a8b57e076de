/*
 * Displays text with adjustable gaps between characters by keeping the raw text apart from a
 * spaced, spanned copy that is what actually gets drawn. setText and setSpacing each store their
 * input and immediately rebuild the drawn copy through updateSpacedText. getText hands back the
 * stored raw text, never the spanned copy.
 */
package com.eltavex.scratch.common.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ScaleXSpan;
import android.util.AttributeSet;

public class TextViewSpace extends AppCompatTextView {

    /**
     * Fed to ScaleXSpan as (spacing + 1) / 10, so 0 gives a horizontal scale of 0.1 and 9 gives
     * 1.0.
     */
    public float spacing = 0.0f;
    public CharSequence text;

    public TextViewSpace(Context context, AttributeSet attrs){
        super(context, attrs);
    }

    // Puts a no-break space after each character unless it and the next one are both letters,
    // then scales each no-break space of the result by the spacing.
    public final void updateSpacedText(){

        if( this.text == null ){
            return;
        }

        StringBuilder stringBuilder = new StringBuilder();
        for(int i = 0; i < this.text.length(); i++ ){
            stringBuilder.append(this.text.charAt(i));

            if( i+1 < this.text.length() && (!isAlphabetic(""+this.text.charAt(i)) || !isAlphabetic(""+this.text.charAt(i+1))) ) {

                stringBuilder.append("\u00A0");
            }
        }
        SpannableString finalText =  new SpannableString(stringBuilder.toString());
        if( stringBuilder.toString().length() > 1 ) {
            for(int i = 1; i < stringBuilder.toString().length(); i++) {
                // For "ab1" the builder yields "a", "b", a no-break space, "1"; only index 2, the
                // inserted space, is scaled.
                if( stringBuilder.charAt(i) == '\u00A0' ) {
                    finalText.setSpan(new ScaleXSpan((spacing+1)/10), i, i+1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        super.setText(finalText, BufferType.SPANNABLE);
    }

    public TextViewSpace(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public float getSpacing(){
        return this.spacing;
    }

    @Override
    public CharSequence getText(){
        return this.text;
    }

    public void setSpacing(float spacing){
        this.spacing = spacing;
        updateSpacedText();
    }

    @Override
    public void setText(CharSequence text, BufferType type){
        this.text = text;
        updateSpacedText();
    }

    /**
     * Only ASCII letters match, and callers pass one character at a time, so a digit, punctuation
     * or non-Latin letter returns false.
     */
    public static boolean isAlphabetic(String s) {
        String pattern= "^[a-zA-Z]*";
        return s.matches(pattern);
    }
}
