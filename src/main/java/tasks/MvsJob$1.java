package tasks;
