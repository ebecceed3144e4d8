/*
 * Binds one list item into one of three row layouts. The constructor used fixes kind and binding
 * together: two text-pair layouts and one image layout. bind casts the binding back by kind and
 * fills it only when the item has the matching type. For images, a chessboard background is chosen
 * from the item's luminance so the picture stays visible.
 */
package app.core;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

public final class ChartViewHolder extends ItemViewHolder {
   /**
    * 0 and 1 are set by the TextViewPair constructors and 2 by the CcpaBinding one; bind relies on
    * this pairing for its casts.
    */
   public final int kind;
   public final Object binding;

   public ChartViewHolder(TextViewPair pair) {
      super(pair.first);
      this.kind = 0;
      this.binding = pair;
   }

   /**
    * The marker value is never read; only this overload's signature selects kind 1.
    */
   public ChartViewHolder(TextViewPair pair, byte marker) {
      super(pair.first);
      this.kind = 1;
      this.binding = pair;
   }

   public ChartViewHolder(CcpaBinding binding) {
      super((FrameLayout) binding.root);
      this.kind = 2;
      this.binding = binding;
   }

   @Override
   public final void bind(PayloadItem item) {
      int kind = this.kind;
      Object binding = this.binding;
      switch (kind) {
         case 0:
            // An item of any other type leaves the second text view as it was.
            if (item instanceof EditableText) {
               ((TextViewPair) binding).second.setText(((EditableText) item).text);
            }
            return;
         case 1:
            if (item instanceof LineItem) {
               ((TextViewPair) binding).second.setText(((LineItem) item).line);
            }
            return;
         default:
            CcpaBinding imageBinding = (CcpaBinding) binding;
            if (item instanceof ImageItem) {
               ImageView imageView = (ImageView) imageBinding.image;
               ImageItem imageItem = (ImageItem) item;
               imageView.setImageBitmap(imageItem.bitmap);
               View root = (FrameLayout) imageBinding.root;
               Double luminance = imageItem.luminance;
               ChessboardDrawable background;
               // An unknown luminance removes any earlier chessboard, because the same root may be
               // rebound for another image.
               if (luminance == null) {
                  background = null;
               } else {
                  // The test is strict: 0.1 takes the light squares, while exactly 0.25 takes the
                  // dark ones.
                  double luminanceValue = luminance;
                  View itemView = this.itemView;
                  // Dark images get a light chessboard behind them, bright images a dark one.
                  if (luminanceValue < 0.25) {
                     int defaultSize = ChessboardDrawable.DEFAULT_SIZE;
                     Context context = itemView.getContext();
                     // Both sets of squares use the chucker_half_grid dimension as their size;
                     // only the even and odd colors differ.
                     background = new ChessboardDrawable(context.getColor(ColorRes.chucker_chessboard_even_square_light), context.getColor(ColorRes.chucker_chessboard_odd_square_light), context.getResources().getDimensionPixelSize(DimenRes.chucker_half_grid));
                  } else {
                     int defaultSize = ChessboardDrawable.DEFAULT_SIZE;
                     Context context = itemView.getContext();
                     background = new ChessboardDrawable(context.getColor(ColorRes.chucker_chessboard_even_square_dark), context.getColor(ColorRes.chucker_chessboard_odd_square_dark), context.getResources().getDimensionPixelSize(DimenRes.chucker_half_grid));
                  }
               }

               root.setBackground(background);
            }
            return;
      }
   }
}
