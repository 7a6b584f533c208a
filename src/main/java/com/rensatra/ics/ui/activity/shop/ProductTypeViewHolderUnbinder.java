/*
 * Binds four views of one product-type list row into the given ViewHolder's fields through
 * ButterKnife's Finder, and unbind() reverses this by nulling those fields and dropping the holder
 * reference. The constructor must run first, and unbind() may run only once because a second call
 * throws.
 */
package com.rensatra.ics.ui.activity.shop;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.ic.R;

public class ProductTypeViewHolderUnbinder<T extends SupermarketActivity.ProductTypeAdapter.ViewHolder> implements Unbinder {

   protected T target;

   /**
    * findRequiredViewAsType throws if an id is absent from source or the view has another class,
    * so construction either fills all four fields or fails partway.
    */
   public ProductTypeViewHolderUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.llMainProduct = finder.findRequiredViewAsType(source, R.id.tv_main_product, "field 'llMainProduct'", LinearLayout.class);
      target.ivLeft = finder.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
      target.tvTitle2 = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle2'", TextView.class);
      target.mImgProductLogoLImit = finder.findRequiredViewAsType(source, R.id.img_product_logo_limit, "field 'mImgProductLogoLImit'", ImageView.class);
   }

   @Override
   public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.llMainProduct = null;
      target.ivLeft = null;
      target.tvTitle2 = null;
      target.mImgProductLogoLImit = null;

      this.target = null;
   }
}
