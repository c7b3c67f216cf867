/*
 * A marker interface without members; implementers take on no obligations.
 */
package com.renbenix.cyvevia.devicepermissionmanagement.listener

interface PermissionResultListener
