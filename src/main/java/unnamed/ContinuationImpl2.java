/*
 * Holds the suspended state of EqualizerViewModel.restoreState: each resumption stores the result,
 * sets the sign bit of label and calls restoreState again with this object.
 */
package unnamed;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ContinuationImpl2 extends ContinuationImpl {
   public StateFlowSlot slot;
   public java.lang.Object result;
   public int label;
   public final EqualizerViewModel viewModel;

   public ContinuationImpl2(EqualizerViewModel viewModel, ContinuationImpl completion) {
      super(completion);
      this.viewModel = viewModel;
   }

   @Override
   public final java.lang.Object invokeSuspend(java.lang.Object result) {
      this.result = result;
      // OR-ing in the sign bit leaves the lower bits of label unchanged.
      this.label |= Integer.MIN_VALUE;
      return this.viewModel.restoreState(this);
   }
}
