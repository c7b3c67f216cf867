package com.dormelia.cyvevia.datasource.local.project.imported.model

/**
 * Reordering entries changes their ordinal() values and comparison order.
 */
enum class CloudProjectState {
    Initialized,         // 初始化
    Available,           // 可用
    AuditApproved,       // 审核通过
    AuditRejected,       // 审核拒绝
    Paid,                // 已支付
    Archived,            // 已归档
    Unarchiving          // 重稀疏中
}
