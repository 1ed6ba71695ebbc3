/*
 * Initializes DecorationView from a context's resources and options, which default to
 * DecorationOptions.createDefault().
 */
package unnamed

import android.content.Context

import com.brimelor.base.view.stickerview.DecorationView

object DecorationManager {

    fun attach(context: Context, options: DecorationOptions = DecorationOptions.createDefault()) {
        DecorationView.initialize(context.resources, context, options)
    }
}
