package adapter

class ToolItemAdapter
