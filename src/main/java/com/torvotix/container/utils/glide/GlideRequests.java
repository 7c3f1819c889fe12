/*
 * Request manager that hands out GlideRequest builders and stores its default options as
 * GlideOptions, so callers work with this package's typed builders and options.
 */
package com.torvotix.container.utils.glide;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

public class GlideRequests extends RequestManager{
    public GlideRequests(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode,
                         Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    public <ResourceType> GlideRequest<ResourceType> as(Class<ResourceType> resourceType) {
        // Typed requests from this manager are built here, and the superclass asBitmap goes
        // through this method, which is why the cast below holds.
        return new GlideRequest<>(this.glide, this, resourceType, this.context);
    }

    @Override
    public GlideRequest<Bitmap> asBitmap() {
        return (GlideRequest<Bitmap>) super.asBitmap();
    }

    @Override
    protected void setRequestOptions(RequestOptions toSet) {
        if (!(toSet instanceof GlideOptions)) {
            // Options of another class are copied into a fresh GlideOptions, so the superclass
            // receives this package's type.
            toSet = new GlideOptions().apply(toSet);
        }
        super.setRequestOptions(toSet);
    }
}
