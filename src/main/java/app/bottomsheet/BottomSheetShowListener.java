/*
 * Adjusts a bottom sheet dialog when it becomes visible, with the kind field choosing among five
 * behaviours. Kinds 0 to 3 look up the dialog's design_bottom_sheet view, get its
 * BottomSheetBehavior, set a peek height from the owner's display height, and collapse the sheet
 * to that height. The owner is cast to a different store sheet type in each of these cases. Any
 * other kind treats the dialog as a BottomSheetDialogFixed and the owner as a
 * BottomMenuController, then sets that controller's static n flag and colours the window's
 * navigation bar.
 */
package app.bottomsheet;

import android.content.DialogInterface;
import android.view.View;
import android.view.Window;

import com.app.foodmandu.mvpArch.feature.storeCartDialog.StoreAddToCartBottomSheet;
import com.app.foodmandu.mvpArch.feature.storeCartDialog.StoreEditCartBottomSheet;
import com.app.foodmandu.mvpArch.feature.storeCartDialog.StoreFilterBottomSheet;
import com.app.foodmandu.mvpArch.feature.storeCartDialog.StoreSubCategoryBottomSheet;
import com.google.android.material.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.helpcrunch.library.utils.bottom_dialog.BottomSheetDialogFixed;
import com.helpcrunch.library.utils.bottom_menu.BottomMenuController;

public final class BottomSheetShowListener implements DialogInterface.OnShowListener {
    // Selects which sheet this listener was created for.
    public final int kind;
    /**
     * This is the dialog whose bottom sheet view or window gets adjusted. In the default case it
     * must be a BottomSheetDialogFixed.
     */
    public final BottomSheetDialog sheet;
    /**
     * Supplies the resources for the screen height in kinds 0 to 3 and the colour in the default
     * case. Its runtime type must match the kind, or the cast throws.
     */
    public final Object owner;

    public BottomSheetShowListener(BottomSheetDialog bottomSheetDialog, Object owner, int kind) {
        this.kind = kind;
        this.sheet = bottomSheetDialog;
        this.owner = owner;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        Window window;
        switch (this.kind) {
            case 0:
                StoreAddToCartBottomSheet storeAddToCartBottomSheet = (StoreAddToCartBottomSheet) this.owner;
                View addToCartView = this.sheet.findViewById(R.id.design_bottom_sheet);
                // If the dialog has no design_bottom_sheet view, the behavior is null and both
                // following steps are skipped, leaving the sheet as it was shown.
                BottomSheetBehavior addToCartBehavior = addToCartView != null ? BottomSheetBehavior.from(addToCartView) : null;
                if (addToCartBehavior != null) {
                    // The peek height is 90% of the display height in pixels, truncated by the int
                    // cast. For example, a 2000-pixel display gives 1800.
                    addToCartBehavior.setPeekHeight((int) (storeAddToCartBottomSheet.getResources().getDisplayMetrics().heightPixels * 0.9d));
                }
                if (addToCartBehavior != null) {
                    // Collapsing after the peek height is set makes the sheet rest at that height
                    // rather than in its earlier state.
                    addToCartBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                    return;
                }
                return;
            case 1:
                StoreEditCartBottomSheet storeEditCartBottomSheet = (StoreEditCartBottomSheet) this.owner;
                View editCartView = this.sheet.findViewById(R.id.design_bottom_sheet);
                BottomSheetBehavior editCartBehavior = editCartView != null ? BottomSheetBehavior.from(editCartView) : null;
                if (editCartBehavior != null) {
                    editCartBehavior.setPeekHeight((int) (storeEditCartBottomSheet.getResources().getDisplayMetrics().heightPixels * 0.9d));
                }
                if (editCartBehavior != null) {
                    editCartBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                    return;
                }
                return;
            case 2:
                StoreFilterBottomSheet storeFilterBottomSheet = (StoreFilterBottomSheet) this.owner;
                View filterView = this.sheet.findViewById(R.id.design_bottom_sheet);
                BottomSheetBehavior filterBehavior = filterView != null ? BottomSheetBehavior.from(filterView) : null;
                if (filterBehavior != null) {
                    // The filter sheet peeks at the full display height with no scaling. A
                    // 2000-pixel display gives a peek height of 2000.
                    filterBehavior.setPeekHeight(storeFilterBottomSheet.getResources().getDisplayMetrics().heightPixels);
                }
                if (filterBehavior != null) {
                    filterBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                    return;
                }
                return;
            case 3:
                StoreSubCategoryBottomSheet storeSubCategoryBottomSheet = (StoreSubCategoryBottomSheet) this.owner;
                View subCategoryView = this.sheet.findViewById(R.id.design_bottom_sheet);
                BottomSheetBehavior subCategoryBehavior = subCategoryView != null ? BottomSheetBehavior.from(subCategoryView) : null;
                if (subCategoryBehavior != null) {
                    // The subcategory sheet peeks at 70% of the display height. A 2000-pixel
                    // display gives 1400.
                    subCategoryBehavior.setPeekHeight((int) (storeSubCategoryBottomSheet.getResources().getDisplayMetrics().heightPixels * 0.7d));
                }
                if (subCategoryBehavior != null) {
                    subCategoryBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                    return;
                }
                return;
            default:
                BottomSheetDialogFixed bottomSheetDialogFixed = (BottomSheetDialogFixed) this.sheet;
                BottomMenuController bottomMenuController = (BottomMenuController) this.owner;
                // This is a static flag shared by all BottomMenuController instances, and it is
                // set each time a sheet of this kind is shown.
                BottomMenuController.n = true;
                // When the dialog has no window, the navigation bar colour is left unchanged.
                if ((window = bottomSheetDialogFixed.getWindow()) != null) {
                    // The colour is read from the controller's g field.
                    window.setNavigationBarColor(bottomMenuController.g);
                    return;
                }
                return;
        }
    }
}
