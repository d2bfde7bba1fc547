/*
 * String keys for the editor font choices. Most values are lowercase with hyphens and differ from
 * the camelCase constant names. Stored or compared data must therefore use the values, and
 * changing a value breaks any setting already saved with it.
 */
package com.pridedex.note.helpers

class FontKey {
    companion object {
        const val system = "system"
        const val avenir = "avenir"
        const val avenirNext = "avenir-next"
        const val sourceCodePro = "source-code-pro"
        const val sourceSansPro = "source-sans-pro"
        const val helveticaNeue = "helvetica-neue"
        const val timesNewRoman = "times-new-roman"
        const val courier = "courier"
        const val georgia = "georgia"
        const val arial = "arial"
        const val verdana = "verdana"
        const val mplus1 = "mplus1"
        const val muli = "muli"
        const val inter = "inter"
        const val literata = "literata"
        const val appleSDGothicNeo = "apple-sd-gothic-neo"
    }
}
