/*
 * Edits one product attribute's price, discount, quantity and barcode in a dialog and reports the
 * result to a ReturnAttribute listener, together with the caller's position. The context given to
 * the constructor is cast to ReturnAttribute and becomes the listener; setListener can replace it.
 * onCreateView fills the fields from the attribute and its first combination. Save writes the
 * parsed values back into the same attribute object and calls itemReturned with true; Cancel
 * reports the attribute with false. Dismissing hides the keyboard through the stored context.
 */
package com.bm.nesipetsin.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.bm.nesipetsin.R;
import com.bm.nesipetsin.contract.ReturnAttribute;
import com.bm.nesipetsin.model.general.ProductAttribute;
import com.bm.nesipetsin.model.general.ProductAttributeCombination;
import com.bm.nesipetsin.utils.AppUtils;

import java.util.UUID;

public class ProductAttributeDialogFragment extends DialogFragment {

    private ReturnAttribute returnAttribute = null;
    private final Context mContext;
    private boolean isMainLang;
    private final ProductAttribute productAttribute;
    private final int position;

    /**
     * Used by the system when it recreates the fragment. The attribute is not kept, so the
     * recreated dialog closes.
     */
    public ProductAttributeDialogFragment() {
        this.mContext = null;
        this.productAttribute = null;
        this.position = -1;
    }

    public ProductAttributeDialogFragment(Context context, ProductAttribute productAttribute,
                                          int position, boolean isMainLang) {
        this.mContext = context;
        this.isMainLang = isMainLang;
        this.productAttribute = productAttribute;
        this.position = position;
        // The cast throws ClassCastException if the context does not implement ReturnAttribute.
        setListener((ReturnAttribute) context);

        // The style is set here, in the constructor, so it is in place before the dialog is
        // created.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.AppDialogTheme);

    }

    public void setListener(ReturnAttribute returnAttribute) {
        this.returnAttribute = returnAttribute;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The attribute is null only after the no-argument constructor, so there is nothing to
        // edit and no view is returned.
        if (productAttribute == null) {
            dismiss();
            return null;
        }
        View view = inflater.inflate(R.layout.dialog_product_attribute_detail, container, false);

        TextView filterNameTv = view.findViewById(R.id.filter_name_tv);
        TextView valueNameTv = view.findViewById(R.id.value_name_tv);
        EditText priceEt = view.findViewById(R.id.price_et);
        EditText quantityEt = view.findViewById(R.id.quantity_et);
        EditText discountEt = view.findViewById(R.id.discount_et);
        EditText barcodeEt = view.findViewById(R.id.barcode_et);
        Button saveButton = view.findViewById(R.id.save_button);
        Button cancelButton = view.findViewById(R.id.cancel_button);

        ProductAttributeCombination attributeCombination;

        // Only the first combination is shown. An empty list falls back to a blank combination,
        // and an empty filter name falls back to the attribute's own name.
        if (productAttribute.getCombinations().size() > 0)
            attributeCombination = (ProductAttributeCombination) productAttribute.getCombinations().get(0);
        else
            attributeCombination = new ProductAttributeCombination();

        filterNameTv.setText(attributeCombination.getFilterName().equals("") ? productAttribute.getName() : attributeCombination.getFilterName());
        valueNameTv.setText(attributeCombination.getFilterValueName());
        // Zero values appear as empty fields rather than "0".
        priceEt.setText(productAttribute.getPrice() == 0 ? "" : String.valueOf(productAttribute.getPrice()));
        quantityEt.setText(productAttribute.getQuantity() == 0 ? "" : String.valueOf(productAttribute.getQuantity()));
        barcodeEt.setText(productAttribute.getBarcode());
        discountEt.setText(productAttribute.getDiscount() == 0 ? "" : String.valueOf(productAttribute.getDiscount()));

        saveButton.setOnClickListener(v -> {
            // Each field's text is checked for null before it is parsed; a null text stores 0.
            productAttribute.setPrice(priceEt.getText() == null ? 0 : AppUtils.toSafeFloat(priceEt.getText().toString()));
            productAttribute.setDiscount(discountEt.getText() == null ? 0 : AppUtils.toSafeFloat(discountEt.getText().toString()));
            productAttribute.setQuantity(quantityEt.getText() == null ? 0 : AppUtils.toSafeInt(quantityEt.getText().toString()));
            // An empty barcode is replaced by a random UUID string, so a saved attribute always
            // carries a non-empty barcode.
            productAttribute.setBarcode(barcodeEt.getText() == null || barcodeEt.getText().toString().equals("") ? UUID.randomUUID().toString() : barcodeEt.getText().toString());
            // The caller receives the same object it passed in, now changed in place.
            returnAttribute.itemReturned(position, true, productAttribute);
            dismiss();
        });

        cancelButton.setOnClickListener(v -> {
            // Cancel still returns the attribute, flagged false; any earlier Save changes on the
            // object remain.
            returnAttribute.itemReturned(position, false, productAttribute);
            dismiss();
        });

        return view;
    }

    @Override
    public void onDismiss(final DialogInterface dialog) {
        super.onDismiss(dialog);
        AppUtils.hideKeyboardForce(mContext);
    }

}
