package app.migration
