/*
 * Implements the picker's image loader with Glide, where each method builds a request for the
 * given Uri from the given Context and loads it into the ImageView. The width/height methods
 * decode at a fixed size with high priority and fit-center scaling. The single-size methods decode
 * a square bitmap, show the drawable while loading and center-crop the result. loadImageWithError
 * decodes the source as an animated GIF, and loadImageWithDrawableError repeats
 * loadImageWithDrawable.
 */
package app.image4;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import app.image3.PickerImageLoader;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestOptions;

public class GlideImageLoader implements PickerImageLoader
{
  @Override public void loadImage(Context mContext,int width, int height, ImageView imageView, Uri mUri)
  {
    // override makes Glide decode to these bounds instead of the view's size, and fitCenter keeps
    // the aspect ratio inside them; for example, a 400x200 image in 100x100 becomes 100x50.
    RequestOptions requestOptions=new RequestOptions().override(width,height).priority(Priority.HIGH).fitCenter();

    Glide.with(mContext).asDrawable().load(mUri).apply(requestOptions).into(imageView);
  }

  @Override public void loadImageWithDrawable(Context mContext,int size, Drawable drawable, ImageView imageView, Uri mUri)
  {
    // The placeholder drawable stays in the view until the bitmap is ready.
    RequestOptions requestOptions=new RequestOptions().override(size,size).placeholder(drawable);

    // size is passed as both arguments to override.
    RequestBuilder<Bitmap> requestBuilder=Glide.with(mContext).asBitmap().load(mUri).apply(requestOptions.centerCrop());

    requestBuilder.into(imageView);
  }

  @Override public void loadImageWithError(Context mContext,int width, int height, ImageView imageView, Uri mUri)
  {
    RequestManager requestManager=Glide.with(mContext);

    // requestOptions is applied after the GIF decode options, so where both set the same option, the later one
    // wins.
    RequestBuilder<GifDrawable> requestBuilder=requestManager.asGif().load(mUri);

    RequestOptions requestOptions=new RequestOptions().override(width,height).priority(Priority.HIGH).fitCenter();

    requestBuilder.apply(requestOptions).into(imageView);
  }

  @Override public void loadImageWithDrawableError(Context mContext,int size, Drawable drawable, ImageView imageView, Uri mUri){
    RequestOptions requestOptions=new RequestOptions().override(size,size).placeholder(drawable);

    // asBitmap gives a still bitmap, so an animated source shows only one frame here.
    RequestBuilder<Bitmap> requestBuilder=Glide.with(mContext).asBitmap().load(mUri).apply(requestOptions.centerCrop());

    requestBuilder.into(imageView);
  }
}
