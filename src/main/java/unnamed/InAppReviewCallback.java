/*
 * Binder callback stub for the Play in-app review service. It attaches itself under the review
 * callback interface name and keeps the review manager, a named install callback and a task
 * completion source.
 */
package unnamed;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class InAppReviewCallback extends BinderStub {
   public final InstallCallback callback;
   public final ReviewManager manager;
   public final TaskCompletionSource completionSource;

   public InAppReviewCallback(ReviewManager manager, TaskCompletionSource completionSource) {
      super(4);
      this.manager = manager;
      InstallCallback callback = new InstallCallback("OnRequestInstallCallback", 6);
      this.attachInterface(this, "com.google.android.play.core.inappreview.protocol.IInAppReviewServiceCallback");
      this.callback = callback;
      this.completionSource = completionSource;
   }
}
