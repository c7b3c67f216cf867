package ai.cyvevia.video.editor.text.usecase
