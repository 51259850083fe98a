package cz.jalmevel.et_kutils.widgetBase.widgets

/**
 * A widget without an id: the adapter's diff matches it only with itself (the same instance),
 * never with another widget of its class.
 */
abstract class MyNoIdDynamicWidget<T : MyDynamicWidget.DynamicViewHolder> : MyDynamicWidget<T>()
