package unnamed

import android.widget.ImageView

import com.bumptech.glide.integration.webp.decoder.WebpDrawable
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions

import java.io.File
import com.bumptech.glide.Glide as ImageLoader2
import com.bumptech.glide.integration.webp.decoder.WebpDrawableTransformation as WebpTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop as ImageTransformation
import com.bumptech.glide.request.RequestOptions as RequestBuilder

import jp.wasabeef.glide.transformations.RoundedCornersTransformation

fun ImageView.loadRoundedFile(imageFile: String, radius: Int) {

    val options = RequestBuilder()
            .transform(ImageTransformation(),
                    RoundedCornersTransformation(
                            radius,
                            0
                    )
            )

    ImageLoader2.with(context)
        .asBitmap()
        .load(File(imageFile))
        .apply(RequestBuilder())
        .apply(options).transition(BitmapTransitionOptions.withCrossFade())
        .into(this)

}

fun ImageView.loadRoundedUrlOrFile(urlOrFile: String, radius: Int) {

    val options = RequestBuilder()
            .transform(ImageTransformation(),
                    RoundedCornersTransformation(
                            radius,
                            0
                    )
            )

    when {
        urlOrFile.contains(StringDecoder.decode("")) -> {
            ImageLoader2.with(context)
                    .asGif()
                    .load(urlOrFile)
                    .apply(options).transition(DrawableTransitionOptions.withCrossFade())
                    .into(this)
        }

        urlOrFile.contains(StringDecoder.decode("")) -> {
            // WebP drawables get their own wrapped transformation
            ImageLoader2.with(context)
                    .load(urlOrFile)
                    .optionalTransform(WebpDrawable::class.java, WebpTransformation(ImageTransformation()))
                    .apply(options).transition(DrawableTransitionOptions.withCrossFade())
                    .into(this)
        }

        else -> {

            ImageLoader2.with(context)
                .asBitmap()
                .load(urlOrFile)
                .apply(RequestBuilder())
                .apply(options).transition(BitmapTransitionOptions.withCrossFade())
                .into(this)
        }
    }
}

fun ImageView.loadRoundedResource(drawable: Int, options: RequestBuilder) {
    ImageLoader2.with(context)
        .asBitmap()
        .load(drawable)
        .apply(RequestBuilder())
        .apply(options).transition(BitmapTransitionOptions.withCrossFade())
        .into(this)
}


fun ImageView.loadRoundedResourceWithRadius(drawable: Int, radius: Int) {
    val options = RequestBuilder()
            .transform(ImageTransformation(),
                    RoundedCornersTransformation(
                            radius,
                            0
                    )
            )

    ImageLoader2.with(context)
        .asBitmap()
        .load(drawable)
        .apply(RequestBuilder())
        .apply(options).transition(BitmapTransitionOptions.withCrossFade())
        .into(this)
}


fun ImageView.loadResized(url: String, placeHolderId: Int = 0, errorId: Int = 0) {

    var options = RequestBuilder()

    // a value of 0 leaves that option unset
    if (placeHolderId != 0) {
        options = options.placeholder(placeHolderId)
    }
    if (errorId != 0) {
        options = options.error(errorId)
    }

    when {

        url.contains(StringDecoder.decode("")) -> {
            ImageLoader2.with(context)
                    .asGif()
                    .load(url)
                    .apply(options).transition(DrawableTransitionOptions.withCrossFade())
                    .into(this)
        }

        url.contains(StringDecoder.decode("")) -> {
            // WebP drawables get their own wrapped transformation
            ImageLoader2.with(context)
                    .load(url)
                    .optionalTransform(WebpDrawable::class.java, WebpTransformation(ImageTransformation()))
                    .apply(options).transition(DrawableTransitionOptions.withCrossFade())
                    .into(this)
        }

        else -> {
            ImageLoader2.with(context)
                    .asBitmap()
                .load(url)
                    .apply(RequestBuilder())
                    .apply(options).transition(BitmapTransitionOptions.withCrossFade())
                    .into(this)
        }
    }
}
