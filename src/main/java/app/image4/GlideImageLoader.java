package app.image4;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import app.image3.ImageLoader2;
import b2.catch__2;
import b2.goto__2;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import f2.if__2;

import k2.case__2;
import k2.do__2;

/**
 * Each method issues one Glide request into imageView, and Glide cancels any earlier request on
 * that same view.
 */
public class GlideImageLoader implements ImageLoader2
{
  @Override public void loadImage(Context mContext,int width, int height, ImageView imageView, Uri mUri)
  {
    do__2 requestOptions=new case__2().break__3(width,height).const__3(Priority.HIGH).else__4();

    Glide.with(mContext).catch__3().load(mUri).apply(requestOptions).into(imageView);
  }

  @Override public void loadImageWithDrawable(Context mContext,int size, Drawable drawable, ImageView imageView, Uri mUri)
  {
    do__2 requestOptions=new case__2().break__3(size,size).class__3(drawable);

    // size is passed as both arguments to break__3.
    RequestBuilder<Bitmap> requestBuilder=Glide.with(mContext).asBitmap().load(mUri).apply(requestOptions.import__3(catch__2.for__4,new goto__2()));

    requestBuilder.into(imageView);
  }

  @Override public void loadImageWithError(Context mContext,int width, int height, ImageView imageView, Uri mUri)
  {
    RequestManager requestManager=Glide.with(mContext);

    // requestOptions is applied after final__3, so where both set the same option, the later one
    // wins.
    RequestBuilder<if__2> requestBuilder=requestManager.as(if__2.class).apply(RequestManager.final__3).load(mUri);

    do__2 requestOptions=new case__2().break__3(width,height).const__3(Priority.HIGH).else__4();

    requestBuilder.apply(requestOptions).into(imageView);
  }

  @Override public void loadImageWithDrawableError(Context mContext,int size, Drawable drawable, ImageView imageView, Uri mUri){
    do__2 requestOptions=new case__2().break__3(size,size).class__3(drawable);

    // This builds exactly the same request as loadImageWithDrawable, so a change to one is not
    // picked up by the other.
    RequestBuilder<Bitmap> requestBuilder=Glide.with(mContext).asBitmap().load(mUri).apply(requestOptions.import__3(catch__2.for__4,new goto__2()));

    requestBuilder.into(imageView);
  }
}
