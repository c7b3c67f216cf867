/*
 * Immutable pair that holds a DeserializationComponents use case together with an L token, both
 * fixed at construction.
 */
package app.model.holders;

import ai.cyvevia.video.editor.trackpanel.panel.usecase.DeserializationComponents;

import com.google.common.reflect.L;

public final class UseCaseBinding {
    public final DeserializationComponents useCase;
    public final L token;
    public UseCaseBinding(DeserializationComponents useCase, L token) {
        this.useCase = useCase;
        this.token = token;
    }
}
