/*
 * Abstract, member-less base type that ShownCostState extends.
 */
package ai.cyvevia.video.editor;

public abstract class CostState {}
