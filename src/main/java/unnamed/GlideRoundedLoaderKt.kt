/*
 * Extension functions on ImageView that start Glide loads into the view itself with a cross-fade,
 * from a file path, a URL-or-file string, or a drawable resource ID. Three of them build
 * RequestOptions that center-crop and then round the corners by a caller-given radius. Two pick
 * their decode path by testing the string against decoded markers in a fixed order: first a GIF
 * load, then a drawable load with a WebP transform, and otherwise a bitmap load. Each request is
 * started with the view's context.
 */
package unnamed

import android.widget.ImageView

import com.bumptech.glide.integration.webp.decoder.WebpDrawable
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions

import java.io.File
import com.bumptech.glide.Glide
import com.bumptech.glide.integration.webp.decoder.WebpDrawableTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions

import jp.wasabeef.glide.transformations.RoundedCornersTransformation

/**
 * Always decodes as a bitmap from the local file at imageFile, so an animated source shows as a
 * single still image.
 */
fun ImageView.loadRoundedFile(imageFile: String, radius: Int) {

    // CenterCrop runs before RoundedCornersTransformation, so the corners are cut on the final
    // cropped bitmap. The radius is used as given, with a zero margin.
    val options = RequestOptions()
            .transform(CenterCrop(),
                    RoundedCornersTransformation(
                            radius,
                            0
                    )
            )

    Glide.with(context)
        .asBitmap()
        .load(File(imageFile))
        .apply(RequestOptions())
        .apply(options).transition(BitmapTransitionOptions.withCrossFade())
        .into(this)

}

fun ImageView.loadRoundedUrlOrFile(urlOrFile: String, radius: Int) {

    val options = RequestOptions()
            .transform(CenterCrop(),
                    RoundedCornersTransformation(
                            radius,
                            0
                    )
            )

    when {
        // The first branch that matches wins, so a string containing both markers takes the GIF
        // path.
        urlOrFile.contains(StringDecoder.decode("")) -> {
            Glide.with(context)
                    .asGif()
                    .load(urlOrFile)
                    .apply(options).transition(DrawableTransitionOptions.withCrossFade())
                    .into(this)
        }

        // There is no asBitmap call here, so the result stays a drawable. optionalTransform then
        // center-crops a WebpDrawable result through WebpDrawableTransformation instead of the
        // bitmap transformations.
        urlOrFile.contains(StringDecoder.decode("")) -> {
            // WebP drawables get their own wrapped transformation
            Glide.with(context)
                    .load(urlOrFile)
                    .optionalTransform(WebpDrawable::class.java, WebpDrawableTransformation(CenterCrop()))
                    .apply(options).transition(DrawableTransitionOptions.withCrossFade())
                    .into(this)
        }

        else -> {

            // Strings that match neither marker are decoded as a single bitmap.
            Glide.with(context)
                .asBitmap()
                .load(urlOrFile)
                .apply(RequestOptions())
                .apply(options).transition(BitmapTransitionOptions.withCrossFade())
                .into(this)
        }
    }
}

/**
 * No transformation is added here, so corners are rounded only if the caller's options already
 * carry that transform.
 */
fun ImageView.loadRoundedResource(drawable: Int, options: RequestOptions) {
    Glide.with(context)
        .asBitmap()
        .load(drawable)
        .apply(RequestOptions())
        .apply(options).transition(BitmapTransitionOptions.withCrossFade())
        .into(this)
}


/**
 * This is the same pipeline as loadRoundedFile, with the source taken from a drawable resource ID
 * instead of a file.
 */
fun ImageView.loadRoundedResourceWithRadius(drawable: Int, radius: Int) {
    val options = RequestOptions()
            .transform(CenterCrop(),
                    RoundedCornersTransformation(
                            radius,
                            0
                    )
            )

    Glide.with(context)
        .asBitmap()
        .load(drawable)
        .apply(RequestOptions())
        .apply(options).transition(BitmapTransitionOptions.withCrossFade())
        .into(this)
}


/**
 * This loader adds no corner rounding and, outside the WebP branch, no cropping. It only attaches
 * the optional placeholder and error images. For example, calling loadResized(url) with no IDs
 * loads url with empty options.
 */
fun ImageView.loadResized(url: String, placeHolderId: Int = 0, errorId: Int = 0) {

    var options = RequestOptions()

    // a value of 0 leaves that option unset
    if (placeHolderId != 0) {
        options = options.placeholder(placeHolderId)
    }
    if (errorId != 0) {
        options = options.error(errorId)
    }

    when {

        // This uses the same marker order as loadRoundedUrlOrFile, so GIF is checked before WebP.
        url.contains(StringDecoder.decode("")) -> {
            Glide.with(context)
                    .asGif()
                    .load(url)
                    .apply(options).transition(DrawableTransitionOptions.withCrossFade())
                    .into(this)
        }

        url.contains(StringDecoder.decode("")) -> {
            // WebP drawables get their own wrapped transformation
            Glide.with(context)
                    .load(url)
                    .optionalTransform(WebpDrawable::class.java, WebpDrawableTransformation(CenterCrop()))
                    .apply(options).transition(DrawableTransitionOptions.withCrossFade())
                    .into(this)
        }

        else -> {
            // In this fallback, the view gets the placeholder and error drawables but no
            // transform.
            Glide.with(context)
                    .asBitmap()
                .load(url)
                    .apply(RequestOptions())
                    .apply(options).transition(BitmapTransitionOptions.withCrossFade())
                    .into(this)
        }
    }
}
