/*
 * Observer that writes incoming text into one of four slots of the owner's DialogUiModel, chosen
 * by kind 0 to 3, with any other kind acting as 3. Each update copies the current model with one
 * field replaced and stores it through setUiModel. Only then does it call onUiModelChanged, so
 * listeners see the new model.
 */
package app.async;

import androidx.lifecycle.Observer;

import app.callbacks.DialogUiModel;
import kotlin.jvm.internal.Intrinsics;

public final class TextObserver implements Observer {
    public final int kind;
    public final DialogViewModel owner;

    public TextObserver(DialogViewModel dialogViewModel, int kind) {
        this.kind = kind;
        this.owner = dialogViewModel;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0:
                DialogViewModel dialogViewModel = this.owner;
                String text = (String) obj;
                Intrinsics.checkNotNullParameter(dialogViewModel, "this$0");
                DialogUiModel dialogUiModel = dialogViewModel.uiModel;
                // A null text fails this check and throws, so observed sources must not emit null.
                Intrinsics.checkNotNullExpressionValue(text, "text");
                // The mask 14 (binary 1110) marks the second to fourth arguments as defaulted, so
                // they keep their current values and only the first field takes the text.
                dialogViewModel.setUiModel(DialogUiModel.copy$default(dialogUiModel, text, null, null, null, 14));
                dialogViewModel.onUiModelChanged();
                return;
            case 1:
                DialogViewModel dialogViewModel2 = this.owner;
                String text2 = (String) obj;
                Intrinsics.checkNotNullParameter(dialogViewModel2, "this$0");
                DialogUiModel dialogUiModel2 = dialogViewModel2.uiModel;
                Intrinsics.checkNotNullExpressionValue(text2, "text");
                // Mask 13 (binary 1101) leaves only the second argument explicit, so only the
                // second field changes.
                dialogViewModel2.setUiModel(DialogUiModel.copy$default(dialogUiModel2, null, text2, null, null, 13));
                dialogViewModel2.onUiModelChanged();
                return;
            case 2:
                DialogViewModel dialogViewModel3 = this.owner;
                String text3 = (String) obj;
                Intrinsics.checkNotNullParameter(dialogViewModel3, "this$0");
                DialogUiModel dialogUiModel3 = dialogViewModel3.uiModel;
                Intrinsics.checkNotNullExpressionValue(text3, "text");
                // Mask 11 (binary 1011) replaces only the third field.
                dialogViewModel3.setUiModel(DialogUiModel.copy$default(dialogUiModel3, null, null, text3, null, 11));
                dialogViewModel3.onUiModelChanged();
                return;
            default:
                DialogViewModel dialogViewModel4 = this.owner;
                String text4 = (String) obj;
                Intrinsics.checkNotNullParameter(dialogViewModel4, "this$0");
                DialogUiModel dialogUiModel4 = dialogViewModel4.uiModel;
                Intrinsics.checkNotNullExpressionValue(text4, "text");
                // Mask 7 (binary 0111) replaces only the fourth field.
                dialogViewModel4.setUiModel(DialogUiModel.copy$default(dialogUiModel4, null, null, null, text4, 7));
                dialogViewModel4.onUiModelChanged();
                return;
        }
    }
}
