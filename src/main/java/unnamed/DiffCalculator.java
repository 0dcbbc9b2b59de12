package unnamed;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

/**
 * Result of a list diff: maps item positions between the old and the new list and dispatches
 * the update operations that turn the old list into the new one.
 */
public final class DiffCalculator {
    public final int newSize;
    public final int oldSize;
    public final CoroutineLauncher callback;
    public final boolean detectMoves;

    public final ArrayList snakes;
    // Status per old/new item position: the matching position shifted left by 4, combined with a
    // flag (1 = unchanged, 2 = changed, 4 = moved and changed, 8 = moved without change).
    // A status of 0 means the item has no match.
    public final int[] oldItemStatus;

    /**
     * Uses the same encoding as oldItemStatus, but with the old position in the high bits.
     */
    public final int[] newItemStatus;

    /**
     * @param cb the callback that gives access to both lists
     * @param snakeList the matching diagonals between the lists
     * @param oldStatuses status array for the old list, cleared and filled here
     * @param newStatuses status array for the new list, cleared and filled here
     */
    public DiffCalculator(CoroutineLauncher cb, ArrayList snakeList, int[] oldStatuses, int[] newStatuses) {
        snakes = snakeList;
        oldItemStatus = oldStatuses;
        newItemStatus = newStatuses;
        // Both arrays are cleared because 0 marks an unmatched position. They must hold at least
        // oldSize and newSize entries, or the indexing below throws.
        Arrays.fill(oldStatuses, 0);
        Arrays.fill(newStatuses, 0);
        callback = cb;
        oldSize = cb.getOldListSize();
        newSize = cb.getNewListSize();
        // Always true, so move detection below always runs.
        detectMoves = true;

        // make sure there is an empty diagonal at the very beginning and add one at the end
        DiagonalRun firstNotIgnored;
        if (!snakes.isEmpty()) {
            firstNotIgnored = (DiagonalRun) snakes.get(0);
        } else {
            firstNotIgnored = null;
        }
        // The sentinels give the first gap a start at the origin and the last gap an end at
        // (oldSize, newSize). The caller's list is modified in place.
        if (firstNotIgnored == null || firstNotIgnored.x != 0 || firstNotIgnored.y != 0) {
            snakes.add(0, new DiagonalRun(0, 0, 0));
        }
        snakes.add(new DiagonalRun(oldSize, newSize, 0));
        int snakeCount = snakes.size();
        for (int snakeIndex = 0; snakeIndex < snakeCount; ++snakeIndex) {
            DiagonalRun snake = (DiagonalRun) snakes.get(snakeIndex);
            for (int i = 0; i < snake.size; ++i) {
                int posOld = snake.x + i;
                int posNew = snake.y + i;
                int flag;
                if (cb.areContentsTheSame(posOld, posNew)) {
                    flag = 1;
                } else {
                    flag = 2;
                }
                // Example: old 2 and new 5 with equal contents give old status 5 << 4 | 1 = 81 and
                // new status 2 << 4 | 1 = 33.
                oldStatuses[posOld] = posNew << 4 | flag;
                newStatuses[posNew] = posOld << 4 | flag;
            }
        }
        if (detectMoves) {
            // for each old item outside the diagonals, look for a matching new item outside them
            int posOld = 0;
            for (int snakeIndex = 0, count = snakes.size(); snakeIndex < count; ++snakeIndex) {
                DiagonalRun snake = (DiagonalRun) snakes.get(snakeIndex);
                // Only positions inside the gaps between diagonals are examined. posOld jumps over
                // each diagonal afterwards.
                while (posOld < snake.x) {
                    if (oldStatuses[posOld] == 0) {
                        int posNew = 0;
                        search:
                        for (int candidateIndex = 0, candidates = snakes.size(); candidateIndex < candidates; ++candidateIndex) {
                            DiagonalRun candidate = (DiagonalRun) snakes.get(candidateIndex);
                            while (posNew < candidate.y) {
                                // The first unmatched new item in any gap that is the same item
                                // wins. This can call areItemsTheSame once for every pair of gap
                                // positions.
                                if (newStatuses[posNew] == 0 && cb.areItemsTheSame(posOld, posNew)) {
                                    int flag;
                                    if (cb.areContentsTheSame(posOld, posNew)) {
                                        flag = 8;
                                    } else {
                                        flag = 4;
                                    }
                                    oldStatuses[posOld] = posNew << 4 | flag;
                                    newStatuses[posNew] = flag | posOld << 4;
                                    break search;
                                }
                                posNew++;
                            }
                            posNew = candidate.size + candidate.y;
                        }
                    }
                    posOld++;
                }
                posOld = snake.size + snake.x;
            }
        }
    }

    /**
     * Removes and returns the postponed update for the given position and kind, and shifts the
     * current positions of the updates after it.
     */
    public static PendingUpdate findMatchingSnake(ArrayDeque collection, int position, boolean isAdd) {
        // The first loop stops at the match, so the second loop shifts only the updates queued
        // after it. Without a match, the iterator is exhausted, nothing shifts and null is
        // returned.
        Iterator iter = collection.iterator();
        PendingUpdate update = null;
        while (iter.hasNext()) {
            PendingUpdate item = (PendingUpdate) iter.next();
            // A removal looks for a postponed addition (removal false), and an addition looks for
            // a postponed removal.
            if (item.ownerPosition == position && item.removal == isAdd) {
                iter.remove();
                update = item;
                break;
            }
        }
        while (iter.hasNext()) {
            PendingUpdate item = (PendingUpdate) iter.next();
            if (isAdd) {
                item.currentPosition--;
            } else {
                item.currentPosition++;
            }
        }
        return update;
    }

    /**
     * Returns the position in the new list for the given position in the old list.
     *
     * @param oldListPosition The position of the item in the old list
     * @return The position of the item in the new list, or {@code -1} if the item has no match
     * in the new list.
     */
    public int getNewPosition(int oldListPosition) {
        if (oldListPosition >= 0 && oldListPosition < oldSize) {
            final int status = oldItemStatus[oldListPosition];
            // The low four bits hold the flag, so 0 means unmatched. Example: status 0x51 gives
            // new position 5.
            if ((status & 0xf) == 0) {
                // not matched
                return -1;
            } else {
                return status >> 4;
            }
        } else {
            ErrorUtil.raise(TextUtil.concat("Index out of bounds - passed position = ", oldListPosition, oldSize, ", old list size = "));
            return 0;
        }
    }

    /**
     * Dispatches the update events to the given callback.
     *
     * @param updateCallback The Callback to receive the update events.
     */
    public void dispatchUpdatesTo(ListChangeCallback updateCallback) {
        final BatchingUpdateCallback batchingCallback;
        // An existing BatchingUpdateCallback is used directly rather than wrapped a second time.
        if (updateCallback instanceof BatchingUpdateCallback) {
            batchingCallback = (BatchingUpdateCallback) updateCallback;
        } else {
            batchingCallback = new BatchingUpdateCallback(updateCallback);
        }
        // These are add/remove ops that are converted to moves. We track their positions until
        // their respective update operations are processed.
        final ArrayDeque postponedUpdates = new ArrayDeque();
        // track up to date current list size for moves
        // when a move is found, we record its position from the end of the list (which is less
        // likely to change since we iterate in reverse).
        int currentListSize = oldSize;
        int posOld = oldSize;
        int posNew = newSize;
        // Walking backwards means indexes before the current point still refer to old-list
        // positions when events are dispatched.
        for (int snakeIndex = snakes.size() - 1; snakeIndex >= 0; snakeIndex--) {
            final DiagonalRun snake = (DiagonalRun) snakes.get(snakeIndex);
            final int snakeSize = snake.size;
            final int endX = snake.x + snakeSize;
            final int endY = snake.y + snakeSize;
            // dispatch removals and additions until we reach to that snake
            {
                while (posOld > endX) {
                    // removal
                    posOld--;
                    final int status = oldItemStatus[posOld];
                    // 0xc covers flags 4 and 8, so the item moved.
                    if ((status & 0xc) != 0) {
                        final int newPos = status >> 4;
                        final PendingUpdate matching = findMatchingSnake(postponedUpdates, newPos, false);
                        if (matching != null) {
                            // this removal is the reverse of an addition that was added before
                            final int updatedNewPos = currentListSize - matching.currentPosition - 1;
                            batchingCallback.onMoved(posOld, updatedNewPos);
                            if ((status & 4) != 0) {
                                batchingCallback.onChanged(updatedNewPos, 1, callback.getChangePayload(posOld, newPos));
                            }
                        } else {
                            // first time we are seeing this, we'll see a matching addition
                            postponedUpdates.add(new PendingUpdate(posOld, currentListSize - posOld - 1, true));
                        }
                    } else {
                        // simple removal
                        batchingCallback.onRemoved(posOld, 1);
                        // Only plain removals and insertions change currentListSize. Moves leave
                        // it unchanged.
                        currentListSize--;
                    }
                }
            }
            {
                while (posNew > endY) {
                    // addition
                    posNew--;
                    final int status = newItemStatus[posNew];
                    if ((status & 0xc) != 0) {
                        final int oldPos = status >> 4;
                        final PendingUpdate matching = findMatchingSnake(postponedUpdates, oldPos, true);
                        // The addition is recorded as its distance from the end, measured at
                        // insertion index posOld.
                        if (matching == null) {
                            // we don't know if it is a move yet, postpone it
                            postponedUpdates.add(new PendingUpdate(posNew, currentListSize - posOld, false));
                        } else {
                            // this is a move not an addition.
                            batchingCallback.onMoved(currentListSize - matching.currentPosition - 1, posOld);
                            if ((status & 4) != 0) {
                                batchingCallback.onChanged(posOld, 1, callback.getChangePayload(oldPos, posNew));
                            }
                        }
                    } else {
                        // simple addition
                        batchingCallback.onInserted(posOld, 1);
                        currentListSize++;
                    }
                }
            }
            // now dispatch updates for the diagonal
            for (int i = 0; i < snakeSize; i++) {
                // dispatch changed events
                final int statusIndex = snake.x + i;
                final int status = oldItemStatus[statusIndex];
                final int flag = status & 0xf;
                // Only flag 2 reports a change here. Moved items with changed contents, flag 4,
                // report it with their move.
                if (flag == 2) {
                    batchingCallback.onChanged(statusIndex, 1,
                            callback.getChangePayload(statusIndex, snake.y + i));
                }
            }
            // prepare for the next diagonal
            posOld = snake.x;
            posNew = snake.y;
        }
        // Runs once after all diagonals, because the batching callback may still hold the last
        // event.
        batchingCallback.dispatchLastEvent();
    }

}
