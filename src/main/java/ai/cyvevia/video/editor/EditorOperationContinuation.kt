package ai.cyvevia.video.editor
