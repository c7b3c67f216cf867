package ai.cyvevia.video.album
