/*
 * Walks a job's children as a suspendable sequence, yielding each child job to a ChannelScope and
 * resuming where it left off. If the job's state is a Token, its single child is yielded and the
 * walk ends. If the state is incomplete and has a node list, the list is walked from its head and
 * each Token node's child is yielded. create copies the walker for a new scope and invoke starts
 * it, while label records which suspension point a resume returns to.
 */
package unnamed

import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

class NodeWalkContinuation(bc: Continuation2?, @JvmField val job: JobCore) :
    ContinuationBase(2, bc), Continuation3 {
    var list: ChildNodeList? = null
    var node: Token? = null
    var outerMarker: Int = 0
    var innerMarker: Int = 0
    var label: Int = 0

    var scope: Any? = null


    override fun create(scope: Any?, bc: Continuation2?): Continuation2 {
        val copy =
            NodeWalkContinuation(bc, job)
        copy.scope = scope
        return copy
    }

    override fun invoke(obj: Any?, obj2: Any?): Any? {
        return (create(
            obj as ChannelScope,
            obj2 as Continuation2
        ) as NodeWalkContinuation).invokeSuspend(Unit)
    }

    @Throws(Throwable::class)
    override fun invokeSuspend(obj: Any?): Any? {
        val sequenceScope = this.scope as ChannelScope
        var current: LinkedNode
        val nodeList: ChildNodeList
        val inner: Int
        val outer: Int
        when (this.label) {
            0 -> {
                ResultUtils.throwOnFailure(obj)
                val state = job.state()
                if (state is Token) {
                    val child = state.childJob
                    this.scope = sequenceScope
                    this.label = 1
                    sequenceScope.yieldValue(child, this)
                    return COROUTINE_SUSPENDED
                }
                if (state !is IncompleteState) {
                    return Unit
                }
                nodeList = state.list() ?: return Unit
                current = nodeList.next() as LinkedNode
                outer = 0
                inner = 0
            }

            1 -> {
                ResultUtils.throwOnFailure(obj)
                return Unit
            }

            2 -> {
                inner = this.innerMarker
                outer = this.outerMarker
                val saved: LinkedNode = this.node!!
                nodeList = this.list!!
                ResultUtils.throwOnFailure(obj)
                current = saved.nextNode()
            }

            else -> {
                CoroutineErrors.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
        }
        // The list loops back to nodeList as its head, so meeting it again ends the walk.
        while (current != nodeList) {
            if (current is Token) {
                val child: JobCancellingJoinChild? = current.childJob
                // The list, the current node and the markers are saved before suspending, so that
                // label 2 can continue from the next node.
                this.scope = sequenceScope
                this.list = nodeList
                this.node = current
                this.outerMarker = outer
                this.innerMarker = inner
                this.label = 2
                sequenceScope.yieldValue(child, this)
                return COROUTINE_SUSPENDED
            }
            current = current.nextNode()
        }
        return Unit
    }
}
