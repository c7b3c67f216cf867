/*
 * Declares an empty interface that has no members.
 */
package com.renbenix.cyvevia.uiwidgetModule

interface Incomplete
