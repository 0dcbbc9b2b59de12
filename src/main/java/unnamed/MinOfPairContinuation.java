/*
 * Suspend lambda of two RankedItem arguments that returns one of them without suspending. invoke
 * copies the arguments into a fresh instance, so calls never share left and right, and then runs
 * invokeSuspend at once.
 */
package unnamed;

import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;

public final class MinOfPairContinuation extends LambdaContinuation implements FunctionInvoker {
    public RankedItem left;
    public RankedItem right;
    public final CoroutineScope coroutineScope;

    public MinOfPairContinuation(CoroutineScope taskScope, Continuation2 continuation) {
        super(3, continuation);
        this.coroutineScope = taskScope;
    }

    @Override
    public final Object invoke(Object first, Object second, Object completion) {
        RankedItem firstItem = (RankedItem) first;
        RankedItem secondItem = (RankedItem) second;
        Continuation2 continuation = (Continuation2) completion;
        MinOfPairContinuation minOfPairContinuation = new MinOfPairContinuation(this.coroutineScope, continuation);
        minOfPairContinuation.left = firstItem;
        minOfPairContinuation.right = secondItem;
        return minOfPairContinuation.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultUtils.throwOnFailure(result);
        RankedItem leftItem = this.left;
        RankedItem rightItem = this.right;
        rightItem.getClass();
        leftItem.getClass();
        int rightRank = rightItem.rank;
        int leftRank = leftItem.rank;
        // Prefers the higher rank: left rank 3 with right rank 5 returns right, and the reverse
        // returns left. On equal ranks, right wins only when isInOrder accepts right's value
        // before left's, given the scope.
        if (rightRank > leftRank ? true : rightRank < leftRank ? false : SharedUtils.isInOrder(rightItem.value, leftItem.value, this.coroutineScope)) {
            return rightItem;
        }
        return leftItem;
    }
}
