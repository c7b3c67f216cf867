package us.renbenix.cyvevia.repository

import kotlinx.coroutines.flow.FlowCollector

/** MultiBranchFlow's branch 18 (NetworkFlowLambda): the what's-new material list, handed on as the datasource gives it. */
class RepositoryDataCollector(downstream: FlowCollector<Any?>) : FlowCollector<Any?> by downstream
