package ai.cyvevia.video.editor.preset
