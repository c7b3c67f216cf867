/*
 * Declares a package-private interface that has no members at all.
 */
package us.renbenix.channelutils;

interface ApkSigningBlockHandler {
}
