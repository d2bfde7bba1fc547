/*
 * Renders HTML into a TextView and replaces each link span with a clickable span that opens its
 * URL through URLHelper.openURL using the given activity. setHTML parses the HTML, copies it into
 * a mutable builder, rewrites every URLSpan, then sets LinkMovementMethod so taps reach the spans.
 */
package com.pridedex.note.helpers

import android.app.Activity
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View
import android.widget.TextView
import androidx.core.text.HtmlCompat

class TextViewHelper {
    companion object {
        /**
         * The new span takes the original start, end and flags, and removing the URLSpan
         * afterwards leaves only this click handling; a null activity leaves the span unchanged.
         */
        private fun makeLinkClickable(activity: Activity?, strBuilder: SpannableStringBuilder, span: URLSpan) {
            activity ?: return

            val start = strBuilder.getSpanStart(span)
            val end = strBuilder.getSpanEnd(span)
            val flags = strBuilder.getSpanFlags(span)
            val clickable: ClickableSpan = object : ClickableSpan() {
                override fun onClick(view: View) {
                    span?.let { URLHelper.openURL(activity, it.url) }
                }
            }

            strBuilder.setSpan(clickable, start, end, flags)
            strBuilder.removeSpan(span)
        }

        fun setHTML(activity: Activity?, textView: TextView, html: String) {
            activity ?: return

            textView.text = with(HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY)) {
                with(SpannableStringBuilder(this)) {
                    // Spans are read from the parsed text but changed on the builder copy, which
                    // is what the TextView receives.
                    this@with.getSpans(0, this@with.length, URLSpan::class.java).forEach { span ->
                        makeLinkClickable(activity, this, span)
                    }
                    this@with
                }
            }
            textView.movementMethod = LinkMovementMethod.getInstance()
        }
    }
}
