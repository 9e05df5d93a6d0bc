INSERT INTO dw.order_facts (order_id, total)
SELECT o.id, o.amount * o.qty FROM sales.orders o;
