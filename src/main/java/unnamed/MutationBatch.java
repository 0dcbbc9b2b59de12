/*
 * Groups one batch's mutations under an ID and a local write time, plus base mutations that are
 * applied ahead of them. applyToDocument folds every entry whose key matches a document through
 * its data in list order, and getKeys reports which documents the main mutations touch.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public final class MutationBatch {
  public final List mutations;
  public final int batchId;
  public final LocalWriteTime localWriteTime;
  public final ArrayList baseMutations;

  public MutationBatch(int batchId, LocalWriteTime localWriteTime, ArrayList baseMutations, List mutations) {
    // An empty mutations list is rejected here; base mutations are not checked.
    Checks.checkArgument(!mutations.isEmpty(), "Cannot create an empty mutation batch");
    this.batchId = batchId;
    this.localWriteTime = localWriteTime;
    this.baseMutations = baseMutations;
    this.mutations = mutations;
  }

  public DocumentData applyToDocument(DocumentSnapshot candidate, DocumentData documentData) {
    // Base mutations run first, then the batch's own; each gets the running result and the batch's
    // local write time, so later entries see earlier changes.
    for (int i = 0; i < baseMutations.size(); i++) {
      MutationEntry mutation = (MutationEntry) baseMutations.get(i);
      if (mutation.key.equals(candidate.key)) {
        documentData = mutation.applyTo(candidate, documentData, localWriteTime);
      }
    }

    for (int i = 0; i < mutations.size(); i++) {
      MutationEntry mutation = (MutationEntry) mutations.get(i);
      if (mutation.key.equals(candidate.key)) {
        documentData = mutation.applyTo(candidate, documentData, localWriteTime);
      }
    }
    return documentData;
  }

  public HashSet getKeys() {
    HashSet entries = new HashSet();
    // Only the main mutations contribute keys, and a key touched twice appears once.
    for (MutationEntry mutation : (List<MutationEntry>) mutations) {
      entries.add(mutation.key);
    }
    return entries;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }

    MutationBatch that = (MutationBatch) o;
    return batchId == that.batchId
        && localWriteTime.equals(that.localWriteTime)
        && baseMutations.equals(that.baseMutations)
        && mutations.equals(that.mutations);
  }

  @Override
  public int hashCode() {
    // Combines the same four fields that equals compares, keeping the two consistent.
    int result = batchId;
    result = 31 * result + localWriteTime.hashCode();
    result = 31 * result + baseMutations.hashCode();
    result = 31 * result + mutations.hashCode();
    return result;
  }

  @Override
  public String toString() {
    return "MutationBatch("
        + "batchId="
        + batchId
        + ", "
        + "localWriteTime="
        + localWriteTime
        + ", "
        + "baseMutations="
        + baseMutations
        + ", "
        + "mutations="
        + mutations
        + ")";
  }
}
